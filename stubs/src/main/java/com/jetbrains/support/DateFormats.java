// Stand-in for the licensing library's date format: the licence server's pattern is not in this source, so it is the JDK's
// default date and time format.
package com.jetbrains.support;

import java.text.DateFormat;

public final class DateFormats {
  private DateFormats() {
  }

  public static DateFormat createDateFormat() {
    return DateFormat.getDateTimeInstance();
  }
}
