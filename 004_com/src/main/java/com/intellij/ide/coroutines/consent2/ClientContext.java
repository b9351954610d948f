package com.intellij.ide.coroutines.consent2;

/** The client context of a licence request; it is reached only by numeric key, so it has no members here. */
public interface ClientContext {
}
