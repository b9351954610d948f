package com.intellij.ide.d.l;

import com.intellij.ide.coroutines.J.k;

/**
 * The base of the licence sources of this package: it keeps the owner (the sources' owner or a session) and the name
 * it is made with. A source has no settings unless it holds some.
 */
abstract class l7 {
  protected final Object owner;
  protected final String name;

  l7(dE owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  l7(dz owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  public k d(long key) {
    return null;
  }
}
