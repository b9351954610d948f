package com.intellij.ide.coroutines.J;

import com.intellij.ide.coroutines.W;
import com.intellij.ide.d.w;
import com.intellij.ide.d.z;

import java.util.Collection;

/** A licence source: the products it holds, each named, found, checked and handled by key. */
public interface dL {
  W d(short keyHigh, char keyMiddle, int keyLow);

  W l(long key);

  Collection d_9(long key);

  z d(long key, W target);

  boolean d_10(long key, W target);

  Collection d_11(long key, W target);

  String d(W target);

  z d(W target, long key, w handler);

  void d(W target, long key);

  void d(boolean refresh, long key);

  dr d_5(long key);
}
