package com.intellij.ide.d.l;

/** The payload handed to a licence handler with its target. */
public interface df {
}
