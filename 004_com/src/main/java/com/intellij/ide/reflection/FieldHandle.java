package com.intellij.ide.reflection;

/**
 * The handle of one claim of a token, with the type of its value; {@link ConnectionInfo} makes its handles and reads
 * claims through them only by numeric key, so it has no members here.
 */
final class FieldHandle<T> {
  private FieldHandle() {
  }
}
