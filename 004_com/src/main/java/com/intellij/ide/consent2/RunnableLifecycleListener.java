package com.intellij.ide.consent2;

import com.intellij.ide.AppLifecycleListener;

import java.util.List;

/** Runs its task once the application's frame is created. */
final class RunnableLifecycleListener implements AppLifecycleListener {
  private final Runnable task;

  RunnableLifecycleListener(Runnable task) {
    this.task = task;
  }

  @Override
  public void appFrameCreated(List<String> commandLineArgs) {
    task.run();
  }
}
