package com.intellij.ide.coroutines.J.l;

import com.intellij.ide.coroutines.J.d9;
import com.intellij.ui.components.JBPanel;

/**
 * The base of the licence dialog's panels of this package: a panel that keeps the key, context and model it is made
 * with (its subclasses read them by key) and leaves its refresh to them.
 */
abstract class R<T> extends JBPanel<R<T>> {
  protected final long key;
  protected final d9 context;
  protected final T model;

  R(long key, d9 context, T model) {
    this.key = key;
    this.context = context;
    this.model = model;
  }

  abstract void I(long key);
}
