package com.intellij.ide.coroutines.reflection;

/** Asks a plug-in's report when a product's licence expires. */
public final class ExpirationRequest {
  final String productName;

  public ExpirationRequest(short keyHigh, char keyMid, int keyLow, String productName) {
    this.productName = productName;
  }
}
