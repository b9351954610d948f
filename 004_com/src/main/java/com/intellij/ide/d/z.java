package com.intellij.ide.d;

import com.intellij.ide.coroutines.W;

/** An entry of a licence source: its target, its handler, its key, and whether it is found and passed its check. */
public class z {
  final long key;
  final W target;
  final w handler;
  final boolean found;
  final boolean passed;

  public z(short keyHigh, W target, w handler, char keyMiddle, int keyLow, boolean found, boolean passed) {
    this.key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    this.target = target;
    this.handler = handler;
    this.found = found;
    this.passed = passed;
  }
}
