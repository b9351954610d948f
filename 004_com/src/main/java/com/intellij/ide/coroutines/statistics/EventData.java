package com.intellij.ide.coroutines.statistics;

/** The data of a licence usage event; it is reached only by numeric key, so it has no members here. */
public interface EventData {
}
