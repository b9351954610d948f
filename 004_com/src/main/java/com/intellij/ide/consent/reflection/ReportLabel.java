package com.intellij.ide.consent.reflection;

/** What labels a licence report's value; it is used only by numeric key, so it has no members here. */
public final class ReportLabel {
}
