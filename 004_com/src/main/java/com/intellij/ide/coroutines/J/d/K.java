package com.intellij.ide.coroutines.J.d;

import com.intellij.ide.coroutines.J.d9;

/** The base of the licence dialogs' models of this package: it keeps the context and key it is made with. */
abstract class K {
  protected final d9 context;
  protected final long key;

  K(d9 context, long key) {
    this.context = context;
    this.key = key;
  }
}
