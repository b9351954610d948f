package com.intellij.ide.reflection;

/** The group a notification is shown in; its groups and their type are read by numeric key only. */
public interface NotificationGroupHolder {
}
