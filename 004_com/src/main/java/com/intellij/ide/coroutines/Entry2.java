package com.intellij.ide.coroutines;

/**
 * An entry of a coroutine context. The files built now only hold it and cast to it, so it has no members here.
 */
public class Entry2 {
}
