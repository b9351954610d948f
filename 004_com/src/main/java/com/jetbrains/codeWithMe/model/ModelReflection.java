package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the members that the code reaches by numeric key, and packs the arguments of their calls.
 * The table that maps a key to its member is not part of this source: every lookup fails with
 * {@link NoSuchMethodException} or {@link NoSuchFieldException} naming the key.
 */
public class ModelReflection {
  private static final Object[] NO_ARGS = new Object[0];

  protected ModelReflection() {
  }

  public static Method method(long memberKey, long key) {
    throw sneaky(new NoSuchMethodException("no method is known for the key " + memberKey));
  }

  public static Field field(long memberKey, long key) {
    throw sneaky(new NoSuchFieldException("no field is known for the key " + memberKey));
  }

  /** Packs the arguments of a call in their order. */
  public static Object[] args(Object... values) {
    return values == null ? new Object[]{null} : values;
  }

  public static Object[] noArgs() {
    return NO_ARGS;
  }

  public static Method findMethod(long memberKey, long key) { return method(memberKey, key); }

  public static Method methodOf(long memberKey, long key) { return method(memberKey, key); }

  public static Method resolve(long memberKey, long key) { return method(memberKey, key); }

  public static Field findField(long memberKey, long key) { return field(memberKey, key); }

  public static Field fieldOf(long memberKey, long key) { return field(memberKey, key); }

  public static Object[] argsOf(Object... values) { return args(values); }

  public static Object[] arguments(Object... values) { return args(values); }

  public static Object[] pack(Object... values) { return args(values); }

  public static Object[] packArgs(Object... values) { return args(values); }

  public static Object[] toArgs(Object... values) { return args(values); }

  public static Object[] buildArgs(Object... values) { return args(values); }

  public static Object[] emptyArgs() { return noArgs(); }

  public static Object[] noArguments() { return noArgs(); }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
    throw (T) t;
  }
}
