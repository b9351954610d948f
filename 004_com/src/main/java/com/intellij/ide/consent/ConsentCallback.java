package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;

/** Completes the consent task's future with what its listener hears; it is called only by numeric key. */
final class ConsentCallback {
  final CompletableFuture future;

  ConsentCallback(CompletableFuture future, short keyHigh, char keyMiddle, int keyLow) {
    this.future = future;
  }
}
