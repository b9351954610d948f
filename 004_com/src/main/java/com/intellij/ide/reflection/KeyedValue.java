package com.intellij.ide.reflection;

/**
 * The one string value that {@link ReflectiveJsonReader#readString} reads for a property; the reader reaches it only by
 * numeric key.
 */
final class KeyedValue {
  KeyedValue(short keyHigh, String value, char keyMiddle, ReadContext context, int keyLow) {
  }
}
