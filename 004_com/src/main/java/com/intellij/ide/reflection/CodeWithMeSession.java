package com.intellij.ide.reflection;

/**
 * A static flag that steers branches of {@link ReflectiveJsonReader}, {@link ReflectiveMemberAccessor},
 * {@link ConnectionInfo}, {@link PropertyLoader} and {@link RemoteServices}, read under several names. A plain field with its type's default until something sets it.
 */
final class CodeWithMeSession {
  private static volatile boolean flag;

  private CodeWithMeSession() {
  }

  static boolean shouldParse() { return flag; }

  static boolean isFallbackMode() { return flag; }

  static boolean isEnabled() { return flag; }

  static boolean isReady() { return flag; }

  static boolean isConnected() { return flag; }

  static boolean checkPrimary() { return flag; }

  static boolean checkSecondary() { return flag; }

  static boolean isActive() { return flag; }

  static boolean isBypassed() { return flag; }
}
