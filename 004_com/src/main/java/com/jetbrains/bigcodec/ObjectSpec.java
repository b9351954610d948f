package com.jetbrains.bigcodec;

/**
 * Tells {@link XmlBinder} which of a bean's properties to write; it is asked only by numeric key, so it has no members
 * here.
 */
public interface ObjectSpec {
}
