package com.jetbrains.bigcodec;

import java.lang.reflect.Method;

/**
 * A property of a bean as {@link BeanReflector} finds it: its name and getter.
 */
final class BeanProperty {
  private final String name;
  private final Method getter;

  BeanProperty(String name, long key, Class<?> type, Method getter, Method setter) {
    this.name = name;
    this.getter = getter;
  }

  String getName(long key) { return name; }

  Method getGetter(short keyHigh, char keyMid, int keyLow) { return getter; }
}
