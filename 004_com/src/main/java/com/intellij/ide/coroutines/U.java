package com.intellij.ide.coroutines;

import com.intellij.d.l.l;
import com.intellij.ide.coroutines.J.dU;
import com.intellij.ide.d.l.df;

import java.util.List;

/** A licence handler: what the licence dialogs ask of a product's licence, each call by key. */
public interface U {
  t d(W target, short keyHigh, boolean deep, char keyMiddle, int keyLow, boolean option);

  boolean d_3(long key, W target, boolean deep, boolean option);

  void d(long key, W target, boolean deep, boolean option);

  void d(long key, W target);

  void d(W target, long key, df payload);

  List d(long key, W target, l context);

  String i(W target, boolean deep, long key);

  String D(W target, boolean deep, long key);

  String I(long key, W target, boolean deep);

  String l(W target, boolean deep, long key);

  String d(long key, W target, boolean deep);

  dU d(long key);

  String I(long key, W target);

  String d(W target, long key);

  String D(W target, long key);

  String d(long key, W target, String text);

  String d(String text, short keyHigh, char keyMiddle, int keyLow);
}
