package com.intellij.ide.coroutines;

/**
 * Static flags that steer branches of the code that reads them. Each is a plain field with its type's default until
 * something sets it.
 */
public final class ProjectContext {
  private static volatile boolean active;
  private static volatile boolean enabled;
  private static volatile boolean localOnly;
  private static volatile boolean marked;
  private static volatile boolean ready;
  private static volatile boolean remoteEnabled;

  private ProjectContext() {
  }

  public static boolean isActive() { return active; }

  public static boolean isEnabled() { return enabled; }

  public static boolean isLocalOnly() { return localOnly; }

  public static boolean isMarked() { return marked; }

  public static void setMarked(boolean value) { marked = value; }

  public static boolean isReady() { return ready; }

  public static void setRemoteEnabled(boolean value) { remoteEnabled = value; }
}
