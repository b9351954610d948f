package com.intellij.ide.rpc;

/** The lookup of a plug-in licence dialog's items; it is reached only by numeric key, so it has no members here. */
public interface ItemLookup {
}
