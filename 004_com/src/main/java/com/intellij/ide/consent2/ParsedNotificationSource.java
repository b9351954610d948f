package com.intellij.ide.consent2;

import com.intellij.ide.reflection.NotificationGroupHolder;
import com.intellij.ide.reflection.NotificationSource;

import java.util.List;

/** A notification that {@link FeatureFlags} parsed from persistent text: its group, texts and actions. */
final class ParsedNotificationSource implements NotificationSource {
  final NotificationGroupHolder group;
  final String text;
  final String title;
  final String message;
  final List<NamedAction> actions;

  ParsedNotificationSource(NotificationGroupHolder group, String text, String title, String message, List<NamedAction> actions) {
    this.group = group;
    this.text = text;
    this.title = title;
    this.message = message;
    this.actions = actions;
  }
}
