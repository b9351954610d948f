package com.intellij.ide.coroutines;

/** Who hears a licence service's event; it is reached only by numeric key, so it has no members here. */
public interface Listener2 {
}
