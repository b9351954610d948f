package com.intellij.ide.reflection;

import java.io.IOException;

/**
 * A JSON document that {@link ReflectiveJsonReader} can't read.
 */
final class JsonDecodeException extends IOException {
  JsonDecodeException(String message) {
    super(message);
  }
}
