package com.intellij.ide.consent;

/**
 * The state of the consent panel's connection, named by its constants, which are read only by numeric key. Its static
 * flags steer branches of {@link ConsentPanel}: plain fields with their type's default until something sets them.
 */
enum ConnectionState {
  ;

  private static volatile boolean active;
  private static volatile boolean locked;

  static boolean isActive() { return active; }

  static boolean isLocked() { return locked; }

  static void setLocked(boolean value) { locked = value; }
}
