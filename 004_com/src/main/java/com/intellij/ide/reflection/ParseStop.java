package com.intellij.ide.reflection;

/**
 * Thrown by {@link ReflectiveJsonReader} when its bean wants no more of the document; the reader stops there.
 */
final class ParseStop extends RuntimeException {
  ParseStop() {
    super(null, null, false, false);
  }
}
