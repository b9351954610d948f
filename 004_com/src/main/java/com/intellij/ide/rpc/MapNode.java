package com.intellij.ide.rpc;

/** The map of a project sharing session's components; it is reached only by numeric key, so it has no members here. */
public interface MapNode {
}
