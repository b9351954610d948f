// Stand-in for the IDE platform's usage statistics of the application's lifecycle: it counts the
// events, and sends them nowhere.
package com.intellij.featureStatistics.fusCollectors

import java.util.concurrent.atomic.AtomicInteger

object LifecycleUsageTriggerCollector {
  private val ideStarts = AtomicInteger()

  @JvmStatic
  fun onIdeStart() {
    ideStarts.incrementAndGet()
  }
}
