package com.intellij.ide.reflection;

/** What compares a licence report's values; it is used only by numeric key, so it has no members here. */
public final class Equalizer {
}
