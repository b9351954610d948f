package com.intellij.ide.coroutines;

import kotlinx.coroutines.Deferred;

/**
 * The context of the licence services of a project: a subclass gives its entries, sessions, stores and version. Its
 * static flags steer branches of the code that reads them; each is a plain field with its type's default until
 * something sets it.
 */
public abstract class ProjectContext {
  private static volatile boolean active;
  private static volatile boolean enabled;
  private static volatile boolean localOnly;
  private static volatile boolean marked;
  private static volatile boolean ready;
  private static volatile boolean remoteEnabled;

  protected ProjectContext() {
  }

  public abstract Iterable getAllEntries(long key);

  public abstract boolean isEnabled(short keyHigh, char keyMid, int keyLow);

  public abstract void handleEvent(String name, long key, String detail, Listener2 listener);

  public abstract void validate(Descriptor descriptor, long key);

  public abstract ErrorReportHandler getSession(short keyHigh, char keyMid, int keyLow);

  public abstract Entry2 getModelStore(long key);

  public abstract String getVersionName(short keyHigh, char keyMid, int keyLow);

  public abstract Host getSettingsStore(long key);

  public abstract Deferred loadAsync(long key);

  public static boolean isActive() { return active; }

  public static boolean isEnabled() { return enabled; }

  public static boolean isLocalOnly() { return localOnly; }

  public static boolean isMarked() { return marked; }

  public static void setMarked(boolean value) { marked = value; }

  public static boolean isReady() { return ready; }

  public static void setRemoteEnabled(boolean value) { remoteEnabled = value; }
}
