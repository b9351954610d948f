package com.intellij.ide.reflection;

/** The EAP feedback's channel; it is read only by numeric key, so it has no members here. */
public interface Channel {
}
