package com.intellij.ide.coroutines.statistics;

/** Where a licence or consent event comes from; it is read only by numeric key, so it has no members here. */
public interface EventSource {
}
