package com.intellij.ide.coroutines;

/** What a licence or consent dialog's action is done to; the dialogs read it only by numeric key, so it has no members here. */
public interface ActionTarget {
}
