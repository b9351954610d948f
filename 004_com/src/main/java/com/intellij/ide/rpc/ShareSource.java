package com.intellij.ide.rpc;

/** Where a sharing setting comes from; it is reached only by numeric key, so it has no members here. */
public interface ShareSource {
}
