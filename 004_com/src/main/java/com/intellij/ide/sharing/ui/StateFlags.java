package com.intellij.ide.sharing.ui;

/** A static flag that steers branches of {@link SharingSettingsPanel4}: a plain field with its type's default until something sets it. */
final class StateFlags {
  private static volatile String[] flag;

  private StateFlags() {
  }

  static String[] current() { return flag; }
}
