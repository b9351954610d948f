// Stand-in for the IDE platform's shared executors: one pool of threads for the application's background work, and one thread for its scheduled work.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val appExecutor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } }

  private val appScheduledExecutor: ScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "ApplicationImpl scheduled thread").apply { isDaemon = true } }

  @JvmStatic
  fun getAppExecutorService(): ExecutorService = appExecutor

  @JvmStatic
  fun getAppScheduledExecutorService(): ScheduledExecutorService = appScheduledExecutor
}
