package com.intellij.ide.consent2;

/** What makes the sessions that the remote session starter lists; it is reached only by numeric key, so it has no members here. */
public interface SessionFactory {
}
