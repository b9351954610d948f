package com.intellij.ide.coroutines;

/**
 * An entry of a coroutine context, made for its owner (an action target or a product). The files built now only make it,
 * hold it and cast to it, so it has no other members here.
 */
public class Entry2 {
  public Entry2(long key, Object owner) {
  }
}
