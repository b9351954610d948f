package com.intellij.ide.consent2;

/**
 * A static flag that steers branches of {@link RemoteProxy}, read under two names. A plain field with its type's
 * default until something sets it.
 */
final class FlowGuard {
  private static volatile int flag;

  private FlowGuard() {
  }

  static int primary() { return flag; }

  static int secondary() { return flag; }
}
