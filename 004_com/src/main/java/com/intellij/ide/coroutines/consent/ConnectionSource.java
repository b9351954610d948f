package com.intellij.ide.coroutines.consent;

/** Where a licence connection comes from; it is reached only by numeric key, so it has no members here. */
public interface ConnectionSource {
}
