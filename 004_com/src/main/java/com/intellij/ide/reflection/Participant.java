package com.intellij.ide.reflection;

/** An EAP feedback participant; it is read only by numeric key, so it has no members here. */
public interface Participant {
}
