/*
 * Lends this package the lookups of ModelReflection and packs a single long key or int index as a
 * one-argument array.
 */
package com.intellij.ide.reflection;

import com.jetbrains.codeWithMe.model.ModelReflection;

/** This package's name of {@link ModelReflection}. */
public final class MemberLookup extends ModelReflection {
  private MemberLookup() {
  }

  public static Object[] packKey(long key) { return args(key); }

  public static Object[] packIndex(int index) { return args(index); }
}
