package com.intellij.ide.reflection;

/**
 * One {@code name=value} parameter of a query that {@link PropertyLoader} reads; the loader creates it and reads its
 * name and value only by numeric key, so it has no members here.
 */
final class Property2 {
  private Property2() {
  }
}
