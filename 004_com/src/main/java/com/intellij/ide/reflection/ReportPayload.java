package com.intellij.ide.reflection;

/** Stands for the plug-in's part of a licence report; it is read only by numeric key, so it has no members here. */
public interface ReportPayload {
}
