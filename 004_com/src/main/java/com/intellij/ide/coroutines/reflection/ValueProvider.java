package com.intellij.ide.coroutines.reflection;

import java.util.function.Supplier;

/** Gives the value that a licence session loads. */
final class ValueProvider {
  private final Supplier<?> supplier;

  ValueProvider(Supplier<?> supplier) {
    this.supplier = supplier;
  }

  Object get() {
    return supplier.get();
  }
}
