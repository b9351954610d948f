package com.intellij.ide.rpc;

/**
 * A static flag that steers branches of {@link ProjectSharingSession}, read under two names. A plain field with its
 * type's default until something sets it.
 */
final class ControlFlags {
  private static volatile int flag;

  private ControlFlags() {
  }

  static int primary() { return flag; }

  static int secondary() { return flag; }
}
