package com.intellij.ide.coroutines;

/** What the licence error dialog ends with; its values are read only by numeric key, so it has no members here. */
public interface ReportResult {
}
