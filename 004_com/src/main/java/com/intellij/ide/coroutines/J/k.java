package com.intellij.ide.coroutines.J;

/** The settings of a licence source, read by key. */
public interface k {
}
