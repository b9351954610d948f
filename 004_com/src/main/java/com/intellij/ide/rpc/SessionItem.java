package com.intellij.ide.rpc;

/** An item of a project sharing session; it is reached only by numeric key, so it has no members here. */
public interface SessionItem {
}
