// Stand-in for the IDE platform's thread assertions: a check that the caller runs on the event thread.
package com.intellij.util.concurrency

import java.awt.EventQueue

object ThreadingAssertions {
  /** Fails unless the caller runs on the event thread. */
  @JvmStatic
  fun assertEventDispatchThread() {
    check(EventQueue.isDispatchThread()) { "Access is allowed from the event dispatch thread only, not from ${Thread.currentThread().name}" }
  }
}
