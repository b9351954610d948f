package com.intellij.ide.sharing.ui;

/** A static flag that steers branches of {@link RemoteSettingsPanel}: a plain field with its type's default until something sets it. */
final class FlowFlags {
  private static volatile String[] flag;

  private FlowFlags() {
  }

  static String[] current() { return flag; }
}
