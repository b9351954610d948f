package com.jetbrains.rd.platform.codeWithMe.util

import com.intellij.openapi.diagnostic.logger
import java.time.Duration

private val logger = logger<ThreadUtil>()

object ThreadUtil {
  private val JOIN_TIMEOUT: Duration = Duration.ofSeconds(5)

  /**
   * Ends [thread]: interrupts it, so that it leaves its sleeps and waits, and waits a while for it to end. A thread that
   * doesn't end in time is left running with a warning; the current thread is never joined to itself.
   */
  fun gracefullyJoinThread(thread: Thread) {
    if (thread === Thread.currentThread()) return
    thread.interrupt()
    try {
      thread.join(JOIN_TIMEOUT.toMillis())
    }
    catch (e: InterruptedException) {
      Thread.currentThread().interrupt()
      return
    }
    if (thread.isAlive) {
      logger.warn("Thread ${thread.name} has not ended in ${JOIN_TIMEOUT.toMillis()} ms")
    }
  }
}
