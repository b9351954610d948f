package com.intellij.ide.rpc;

/** The slot that joins a project sharing session; it is reached only by numeric key, so it has no members here. */
public interface JoinSlot {
}
