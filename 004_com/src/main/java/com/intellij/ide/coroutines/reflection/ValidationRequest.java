package com.intellij.ide.coroutines.reflection;

import java.util.Date;

/** Asks a plug-in's report whether a product's licence, dated as given, is valid. */
public final class ValidationRequest {
  final String productName;
  final Date date;

  public ValidationRequest(short keyHigh, char keyMid, String productName, int keyLow, Date date) {
    this.productName = productName;
    this.date = date;
  }
}
