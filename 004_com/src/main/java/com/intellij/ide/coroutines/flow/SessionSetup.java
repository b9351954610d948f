package com.intellij.ide.coroutines.flow;

/** The setup of a project sharing session; it is reached only by numeric key, so it has no members here. */
public interface SessionSetup {
}
