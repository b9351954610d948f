package com.intellij.ide.coroutines;

/** A licensed product or plug-in as the licence panels list it. */
public interface W {
}
