package com.intellij.ide.reflection;

/** A notification that the consent files parse from persistent text; its parts are read by numeric key only. */
public interface NotificationSource {
}
