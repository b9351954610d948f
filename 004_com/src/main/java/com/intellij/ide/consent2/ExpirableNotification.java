package com.intellij.ide.consent2;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A notification that {@link FeatureFlags} shows and later expires when a new one matches it; its group is hidden data. */
final class ExpirableNotification extends Notification {
  ExpirableNotification(String title, String content, long key, NotificationType type) {
    super("", title, content, type);
  }
}
