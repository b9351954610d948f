package com.intellij.ide.coroutines.reflection;

/** What makes a licence connection; it is reached only by numeric key, so it has no members here. */
public interface ConnectionFactory {
}
