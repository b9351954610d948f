package com.intellij.ide.reflection;

/** An action that a notification's source offers; it is turned into a notification action by numeric key only. */
public interface ActionDescriptor {
}
