package com.intellij.ide.consent2;

import java.text.MessageFormat;

/** The subscription panel's messages; the bundle they come from is hidden, so a message is its key, formatted. */
final class SubscriptionBundle {
  private SubscriptionBundle() {
  }

  static String message(String key, long k, Object... params) {
    return MessageFormat.format(key, params);
  }
}
