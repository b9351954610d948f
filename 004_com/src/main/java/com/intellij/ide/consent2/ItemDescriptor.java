package com.intellij.ide.consent2;

/** The view that the Help menu's licence entries show; it is reached only by numeric key, so it has no members here. */
public interface ItemDescriptor {
}
