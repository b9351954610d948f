package com.intellij.platform.split.connection.config.registry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Settings of the split connection. Each is read from the system properties under its key when it is asked for, so that it can
 * be changed while the program runs, and has its default when the key is not set or its value can't be read.
 */
object ConnectionSettings {
  private val softCancellationTimeout = DurationSetting("split.connection.softCancellationTimeout", 5.seconds)
  private val endpointTimeout = DurationSetting("split.connection.endpointTimeout", 30.seconds)
  private val ackTimeout = DurationSetting("split.connection.ackTimeout", 10.seconds)

  /** How long the end of a connection's lifetime waits for its jobs to finish by themselves before it cancels them. */
  fun softCancellationTimeout(): DurationSetting = softCancellationTimeout

  /** How long a race of transports waits for one of them to be accepted. */
  fun getEndpointTimeout(): DurationSetting = endpointTimeout

  /** How long a new transport waits for the other side's answer to its opening frame. */
  fun getAckTimeout(): DurationSetting = ackTimeout
}

/** A setting whose value is a duration written as kotlin.time.Duration writes it ("5s", "1m 30s", "PT5S"). */
class DurationSetting(val key: String, val default: Duration) {
  val value: Duration
    get() = System.getProperty(key)?.let { Duration.parseOrNull(it) } ?: default
}
