package com.intellij.ide.consent;

/** The state of a consent that is not given; it is reached only by numeric key, so it has no members here. */
public interface NullState {
}
