package com.intellij.ide.reflection;

/**
 * A failure of the licensing classes in this package, with its message.
 */
public class BaseFailure extends BaseException {
  public BaseFailure(String message) {
    super(message);
  }
}
