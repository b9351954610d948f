package com.intellij.ide.rpc;

/** A change of a project sharing session; it is reached only by numeric key, so it has no members here. */
public interface ChangeEvent {
}
