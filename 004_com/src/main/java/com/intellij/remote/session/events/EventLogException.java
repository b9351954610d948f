package com.intellij.remote.session.events;

/**
 * A failure that {@link com.intellij.ide.reflection.PropertyLoader} passes on unchanged while it reads a query's
 * parameters; its handlers only rethrow it.
 */
public final class EventLogException extends RuntimeException {
  private EventLogException() {
  }
}
