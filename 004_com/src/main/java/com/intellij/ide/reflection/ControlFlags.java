package com.intellij.ide.reflection;

/**
 * A static flag that steers branches of {@link LicensedAsset} and {@link SessionImpl}, read under several names. A plain field with its type's
 * default until something sets it.
 */
final class ControlFlags {
  private static volatile boolean flag;

  private ControlFlags() {
  }

  static boolean primary() { return flag; }

  static boolean secondary() { return flag; }

  static boolean isBypassed() { return flag; }

  static boolean isStrict() { return flag; }
}
