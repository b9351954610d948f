package com.intellij.ide.coroutines;

/** The description of a licence source, read by key. */
public interface Y {
}
