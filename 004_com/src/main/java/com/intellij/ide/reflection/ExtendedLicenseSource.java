package com.intellij.ide.reflection;

/** Stands for a licence report's payload that comes from an extended licence source; it is read only by numeric key, so it has no members here. */
public interface ExtendedLicenseSource {
}
