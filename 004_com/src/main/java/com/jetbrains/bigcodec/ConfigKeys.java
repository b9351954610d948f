package com.jetbrains.bigcodec;

/**
 * A failure of a request to the licence server (the agreement sync catches it beside I/O failures), and a static flag
 * that steers branches of {@link BeanReflector}: a plain field with its type's default until something sets it.
 */
public final class ConfigKeys extends Exception {
  private static volatile String value;

  private ConfigKeys() {
  }

  static String current() { return value; }
}
