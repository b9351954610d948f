package com.intellij.ide.reflection;

/** The hook that the licence services install as they start; it is reached only by numeric key, so it has no members here. */
final class ModelHook {
}
