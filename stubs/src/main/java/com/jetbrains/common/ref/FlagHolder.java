// Stand-in for a shared library's value holder (its package is neither this project's nor the platform's); the key
// that its callers pass in is the obfuscator's and is not kept.
package com.jetbrains.common.ref;

public final class FlagHolder<T> {
  private volatile T value;

  public FlagHolder(long key, T value) {
    this.value = value;
  }
}
