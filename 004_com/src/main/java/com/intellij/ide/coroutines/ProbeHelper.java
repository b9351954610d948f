package com.intellij.ide.coroutines;

import java.text.MessageFormat;

/** The sharing panels' messages; the bundle they come from is hidden, so a message is its key, formatted. */
public final class ProbeHelper {
  private ProbeHelper() {
  }

  public static String message(String key, long k, Object... params) {
    return MessageFormat.format(key, params);
  }
}
