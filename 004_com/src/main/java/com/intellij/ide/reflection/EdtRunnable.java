package com.intellij.ide.reflection;

import com.intellij.ide.consent2.ApplicationListener;
import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.Future;

/** Runs on the event thread: hands the application to the listener, unless the future it waited for was cancelled. */
final class EdtRunnable implements Runnable {
  private final Future<?> future;
  private final ApplicationListener listener;

  EdtRunnable(Future<?> future, ApplicationListener listener) {
    this.future = future;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (!future.isCancelled()) {
      listener.run(ApplicationManager.getApplication());
    }
  }
}
