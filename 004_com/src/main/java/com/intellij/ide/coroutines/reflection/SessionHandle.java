package com.intellij.ide.coroutines.reflection;

/** A handle of a licence session; it is reached only by numeric key, so it has no members here. */
public interface SessionHandle {
}
