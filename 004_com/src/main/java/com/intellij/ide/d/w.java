package com.intellij.ide.d;

/** A licence handler that a session hands out, asked by key. */
public interface w {
}
