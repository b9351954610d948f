// Stand-in for the IDE platform's executor of the event thread: runs each task later on the Swing event thread.
package com.intellij.util.concurrency

import java.awt.EventQueue
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

object EdtExecutorService : AbstractExecutorService() {
  @JvmStatic
  fun getInstance(): ExecutorService = this

  override fun execute(command: Runnable) = EventQueue.invokeLater(command)

  override fun shutdown() {}

  override fun shutdownNow(): List<Runnable> = emptyList()

  override fun isShutdown(): Boolean = false

  override fun isTerminated(): Boolean = false

  override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = false
}
