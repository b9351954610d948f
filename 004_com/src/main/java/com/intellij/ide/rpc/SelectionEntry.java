package com.intellij.ide.rpc;

/** A selection in the plug-in licence dialog; it is reached only by numeric key, so it has no members here. */
public interface SelectionEntry {
}
