package com.intellij.ide.reflection;

/**
 * A static flag that steers branches of {@link MachineIdProvider}, read under two names. A plain field with its type's
 * default until something sets it.
 */
final class FeatureFlags {
  private static volatile boolean flag;

  private FeatureFlags() {
  }

  static boolean isLenient() { return flag; }

  static boolean isStrict() { return flag; }
}
