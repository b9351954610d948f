package com.intellij.cwm.guest

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.atomic.AtomicInteger

/** Counts the guests that connected to a project, and reports the count. */
class GuestStatisticsService {
  private val connected = AtomicInteger()

  fun logGuestConnected() {
    connected.incrementAndGet()
  }

  fun report() {
    LOG.info("guests connected: ${connected.get()}")
  }

  private companion object {
    private val LOG = Logger.getInstance(GuestStatisticsService::class.java)
  }
}
