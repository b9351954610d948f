package com.intellij.ide.coroutines.lookup;

/** What the lookup of a dialog owner's service finds; it is read only by numeric key, so it has no members here. */
public interface LookupResult {
}
