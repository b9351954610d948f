package com.intellij.ide.rpc;

/** The state of a project sharing slot; it is reached only by numeric key, so it has no members here. */
public interface SlotState {
}
