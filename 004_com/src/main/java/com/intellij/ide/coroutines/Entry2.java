package com.intellij.ide.coroutines;

/**
 * An entry of a project context that the agreement sync reads only by numeric key, so it has no members here.
 */
public class Entry2 {
}
