package com.intellij.ide.consent;

/** A page of the consent dialog; it is read only by numeric key, so it has no members here. */
public interface Page {
}
