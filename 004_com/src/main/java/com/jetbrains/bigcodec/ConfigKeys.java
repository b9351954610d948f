package com.jetbrains.bigcodec;

/**
 * A static flag that steers branches of {@link BeanReflector}. A plain field with its type's default until something
 * sets it.
 */
final class ConfigKeys {
  private static volatile String value;

  private ConfigKeys() {
  }

  static String current() { return value; }
}
