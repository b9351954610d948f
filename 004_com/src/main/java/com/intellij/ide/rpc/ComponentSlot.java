package com.intellij.ide.rpc;

/** A component's slot in a licence dialog; it is reached only by numeric key, so it has no members here. */
public interface ComponentSlot {
}
