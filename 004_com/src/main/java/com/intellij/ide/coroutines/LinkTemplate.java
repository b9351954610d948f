package com.intellij.ide.coroutines;

/** The template of a project sharing link; it is reached only by numeric key, so it has no members here. */
public interface LinkTemplate {
}
