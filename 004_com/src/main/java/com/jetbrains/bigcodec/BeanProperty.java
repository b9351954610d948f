package com.jetbrains.bigcodec;

import java.lang.reflect.Method;

/**
 * A property of a bean as {@link BeanReflector} finds it: its name, type and accessors.
 */
final class BeanProperty {
  private final String name;
  private final Class<?> type;
  private final Method getter;
  private final Method setter;

  BeanProperty(String name, long key, Class<?> type, Method getter, Method setter) {
    this.name = name;
    this.type = type;
    this.getter = getter;
    this.setter = setter;
  }

  String getName(long key) { return name; }

  Method getGetter(short keyHigh, char keyMid, int keyLow) { return getter; }
}
