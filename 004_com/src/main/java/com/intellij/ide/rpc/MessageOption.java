package com.intellij.ide.rpc;

/** An option of a project sharing message; it is reached only by numeric key, so it has no members here. */
public interface MessageOption {
}
