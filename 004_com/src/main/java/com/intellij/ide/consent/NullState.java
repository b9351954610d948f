package com.intellij.ide.consent;

/**
 * The state of a consent that is not given; its states are read only by numeric key. Its static flag steers branches of
 * {@link ConsentDialogHelper}, read under two names: a plain field with its type's default until something sets it.
 */
public abstract class NullState {
  private static volatile boolean flag;

  static boolean isChecking() { return flag; }

  static boolean isSkipping() { return flag; }
}
