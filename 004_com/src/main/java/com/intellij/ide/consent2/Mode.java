package com.intellij.ide.consent2;

/** How the trial's status shows; it is reached only by numeric key, so it has no members here. */
public interface Mode {
}
