package com.intellij.ide.d;

/** The component a licence panel belongs to, handed on by key. */
public interface y {
}
