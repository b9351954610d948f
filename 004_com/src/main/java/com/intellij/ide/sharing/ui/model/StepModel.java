package com.intellij.ide.sharing.ui.model;

/** The model of a remote settings step; it is reached only by numeric key, so it has no members here. */
public interface StepModel {
}
