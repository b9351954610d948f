package com.intellij.ide.coroutines.J.l;

/** A licence dialog's panel that its model can ask to update. */
interface dx {
  void d_3(short keyHigh, char keyMiddle, int keyLow);
}
