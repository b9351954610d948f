package com.intellij.ide.coroutines;

/** A licence's state as a licence handler reports it, read by key. */
public interface t {
}
