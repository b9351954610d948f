// Stand-in for the IDE platform's event-thread runner: runs a task on the Swing event thread and waits for it.
package com.intellij.util.ui

import java.awt.EventQueue

object EdtInvocationManager {
  @JvmStatic
  fun invokeAndWaitIfNeeded(task: Runnable) {
    if (EventQueue.isDispatchThread()) task.run() else EventQueue.invokeAndWait(task)
  }
}
