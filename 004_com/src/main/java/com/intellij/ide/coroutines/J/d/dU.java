package com.intellij.ide.coroutines.J.d;

/** A licence panel's slot, handed on by key. */
public interface dU {
}
