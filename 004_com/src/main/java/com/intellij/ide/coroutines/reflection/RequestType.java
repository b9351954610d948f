package com.intellij.ide.coroutines.reflection;

/** The type of a licence request; it is reached only by numeric key, so it has no members here. */
public interface RequestType {
}
