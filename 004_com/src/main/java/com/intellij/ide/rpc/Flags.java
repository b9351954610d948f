package com.intellij.ide.rpc;

/**
 * A static flag that steers branches of the licence presenters, read under several names. A plain field with its
 * type's default until something sets it.
 */
final class Flags {
  private static volatile int flag;

  private Flags() {
  }

  static int check() { return flag; }

  static int current() { return flag; }

  static int errorFlag() { return flag; }

  static int mode() { return flag; }

  static int next() { return flag; }

  static int primary() { return flag; }

  static int secondary() { return flag; }

  static int state() { return flag; }

  static int statusFlag() { return flag; }
}
