package com.intellij.ide.reflection;

/** A leaf of the licence tree that the Help menu reads; it is reached only by numeric key, so it has no members here. */
public interface LeafNode {
}
