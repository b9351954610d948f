package com.intellij.ide.consent2;

/** Who owns a licence or consent dialog and hears its outcome; it is reached only by numeric key, so it has no members here. */
public interface ActionFilter {
}
