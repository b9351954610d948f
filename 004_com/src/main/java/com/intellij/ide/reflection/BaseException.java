package com.intellij.ide.reflection;

/**
 * The exception of the licensing classes in this package; a subclass gives its message.
 */
class BaseException extends Exception {
  BaseException() {
  }

  BaseException(String message) {
    super(message);
  }
}
