package com.intellij.ide.consent.reflection;

/** What sums up a licence report; it is used only by numeric key, so it has no members here. */
public final class ReportSummary {
}
