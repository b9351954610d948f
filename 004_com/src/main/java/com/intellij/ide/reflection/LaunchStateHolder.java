package com.intellij.ide.reflection;

import com.intellij.ide.coroutines.Host;
import com.intellij.ide.coroutines.ProductInfo;

/** The settings store of the licence services: the product they are for; read only by numeric key. */
final class LaunchStateHolder implements Host {
  final ProductInfo product;

  LaunchStateHolder(long key, ProductInfo product) {
    this.product = product;
  }
}
