package com.intellij.ide.coroutines;

/** What configures a licence session; it is read only by numeric key, so it has no members here. */
public interface Descriptor {
}
