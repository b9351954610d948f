package com.intellij.ide.coroutines;

/**
 * A static flag that steers branches of the code that reads it (the licence data classes). A plain field with its
 * type's default until something sets it.
 */
public final class y {
  private static volatile boolean flag;

  private y() {
  }

  public static boolean w() { return flag; }

  public static void l(boolean value) { flag = value; }
}
