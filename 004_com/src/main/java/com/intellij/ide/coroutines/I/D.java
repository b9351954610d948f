package com.intellij.ide.coroutines.I;

/** A state of a licence panel's connection, whose constants are read by key. */
public interface D {
}
