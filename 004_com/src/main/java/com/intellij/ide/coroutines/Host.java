package com.intellij.ide.coroutines;

/** What a licence session is launched for; it is read only by numeric key, so it has no members here. */
public interface Host {
}
