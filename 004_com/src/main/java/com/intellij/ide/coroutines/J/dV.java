package com.intellij.ide.coroutines.J;

/** A licence dialog that its owners find by the focus and ask by key. */
public interface dV {
}
