package com.intellij.ide.rpc;

/** What describes a sharing setting; it is reached only by numeric key, so it has no members here. */
public interface Descriptor {
}
