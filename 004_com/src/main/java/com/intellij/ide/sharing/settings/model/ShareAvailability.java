package com.intellij.ide.sharing.settings.model;

/** Whether sharing is available; it is reached only by numeric key, so it has no members here. */
public interface ShareAvailability {
}
