package com.intellij.ide.coroutines.events;

/** A change of the plug-in licence dialog's state; it is reached only by numeric key, so it has no members here. */
public interface StateEvent {
}
