package com.intellij.ide.coroutines.statistics;

/** Who hears the Help menu's licence events; it is reached only by numeric key, so it has no members here. */
public interface EventListener {
}
