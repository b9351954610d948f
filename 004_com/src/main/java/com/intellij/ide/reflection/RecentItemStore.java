package com.intellij.ide.reflection;

/** The store of recent licence items; it is reached only by numeric key, so it has no members here. */
public interface RecentItemStore {
}
