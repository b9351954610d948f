package com.intellij.ide.coroutines.J.d;

import com.intellij.ide.coroutines.I.U;
import com.intellij.ide.coroutines.J.d9;
import com.intellij.ide.coroutines.J.dL;
import com.intellij.ide.coroutines.W;
import com.intellij.ide.d.y;

/**
 * The base of the licence panels of this package: it keeps the component, the target, the filter, the connection and
 * the context it is made with (its subclasses read them by key) and leaves the refresh to them.
 */
abstract class u {
  protected final y component;
  protected final W target;
  protected final dL filter;
  protected final long key;
  protected final U connection;
  protected final d9 context;

  u(y component, W target, dL filter, long key, U connection, d9 context) {
    this.component = component;
    this.target = target;
    this.filter = filter;
    this.key = key;
    this.connection = connection;
    this.context = context;
  }

  public abstract void B(long key);
}
