package com.intellij.ide.coroutines.J;

/** The context the licence panels are made in, handed on by key. */
public interface d9 {
}
