/*
 * Gives the lookups and argument packing of ModelReflection short names; each passes its arguments
 * straight through, so results and failures match those of ModelReflection.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The short name of {@link ModelReflection}. */
public final class h {
  private h() {
  }

  public static Object[] a(Object... values) { return ModelReflection.args(values); }

  public static Field c(long memberKey, long key) { return ModelReflection.field(memberKey, key); }

  public static Method d(long memberKey, long key) { return ModelReflection.method(memberKey, key); }

  /**
   * Returns the one shared empty array.
   */
  public static Object[] d() { return ModelReflection.noArgs(); }
}
