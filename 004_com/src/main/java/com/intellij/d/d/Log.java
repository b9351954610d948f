/*
 * Holds a process-wide log level and factory, set when the class loads to a SimpleFactory and
 * level 88, and maps the level to a code.
 */
package com.intellij.d.d;

public final class Log {
  public static LogFactory FACTORY;

  private static int level;

  static {
    FACTORY = new SimpleFactory();
    setLevel(88);
  }

  public static void setLevel(int paramLevel) {
    level = paramLevel;
  }

  public static int getLevel() {
    return level;
  }

  /**
   * Returns 28 only when the level is 0, so with the load-time level of 88 it returns 0.
   */
  public static int resolveCode() {
    return getLevel() == 0 ? 28 : 0;
  }
}
