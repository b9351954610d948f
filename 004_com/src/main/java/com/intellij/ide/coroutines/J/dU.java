package com.intellij.ide.coroutines.J;

/** A licence entry, named by {@link #I()}. */
public interface dU {
  String I();
}
