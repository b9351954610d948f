package com.intellij.ide.coroutines.J.d;

/**
 * A typed key of a panel's value (made per value; its holder reads it by key). Its two static flags only steer the
 * obfuscator's branches: plain fields at their default until something sets them.
 */
final class l<T> {
  private static int first;
  private static int second;

  static int d() { return first; }

  static int l() { return second; }
}
