package com.intellij.ide.rpc;

/** A group of licences; it is reached only by numeric key, so it has no members here. */
public interface LicenseGroup {
}
