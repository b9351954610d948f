package com.intellij.ide.coroutines.statistics;

/** The usage log of the licence and consent dialogs; they write to it only by numeric key, so it has no members here. */
public interface EventLogger {
}
