package com.intellij.ide.coroutines.consent;

/** The status of a project sharing connection; it is reached only by numeric key, so it has no members here. */
public interface ConnectionStatus {
}
