package com.intellij.ide.coroutines.J.d;

/** The model of a licence dialog's panel, asked by key. */
public interface dy {
}
