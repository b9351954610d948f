package com.intellij.ide.coroutines;

/** What builds the addresses of the plug-in licence dialog; it is reached only by numeric key, so it has no members here. */
public interface UrlBuilder {
}
