package com.intellij.ide.coroutines;

/** A licence service's failure, with its message. */
public class ServiceException extends Exception {
  public ServiceException(String message) {
    super(message);
  }
}
