package com.intellij.ide.d.P;

/**
 * The obfuscator's key holder: the number it hands out only keys the emptied string tables, so it stays at its type's
 * default until something sets it.
 */
public class hd {
  static long key;

  public static hd a(long seed, long salt, Object owner) {
    return new hd();
  }

  public long a(long salt) {
    return key;
  }
}
