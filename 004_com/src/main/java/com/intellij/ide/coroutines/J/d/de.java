package com.intellij.ide.coroutines.J.d;

/** Told when an item of a licence panel is selected or cleared. */
interface de {
  void d(short keyHigh, char keyMid, s item, boolean selected, int keyLow);
}
