package com.intellij.ide.coroutines;

/** The manager that checks a licence setting; it is reached only by numeric key, so it has no members here. */
public interface ManagerImpl {
}
