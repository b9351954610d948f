package com.intellij.ide.sharing.ui.model;

/** The status of a remote settings step; it is reached only by numeric key, so it has no members here. */
public interface StepStatus {
}
