package com.intellij.ide.coroutines;

/** What handles the Help menu's licence actions; it is reached only by numeric key, so it has no members here. */
public interface Handler {
}
