package com.jetbrains.crypt;

/**
 * A static flag that steers branches of {@link StringDecryptor}. A plain field with its type's default until something
 * sets it.
 */
final class Guard {
  private static volatile String[] value;

  private Guard() {
  }

  static String[] current() { return value; }
}
