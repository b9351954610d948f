package com.intellij.ide.d.l;

/**
 * A licence handler registered with its owner, told apart by key. Its static flags only steer the obfuscator's
 * branches: plain fields at their default until something sets them.
 */
class dE {
  private static boolean first;
  private static boolean second;

  static boolean H() { return first; }

  static boolean o() { return second; }
}
