package com.intellij.ide.coroutines.consent2;

/** The state of the plug-in licence dialog's panel; it is reached only by numeric key, so it has no members here. */
public interface PanelState {
}
