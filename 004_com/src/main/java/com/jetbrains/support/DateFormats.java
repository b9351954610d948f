package com.jetbrains.support;

import java.text.DateFormat;

/**
 * The format of dates in the licence server's XML. Its pattern is not in this source, so this is the JDK's default date
 * and time format.
 */
public final class DateFormats {
  private DateFormats() {
  }

  public static DateFormat createDateFormat() {
    return DateFormat.getDateTimeInstance();
  }
}
