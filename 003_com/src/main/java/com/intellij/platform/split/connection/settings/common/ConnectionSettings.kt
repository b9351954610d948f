package com.intellij.platform.split.connection.settings.common

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The connection's common settings. */
object ConnectionSettings {
  val settings: CommonSettings = CommonSettings()
}

class CommonSettings {
  /** How long a connection waits before it connects again: one second, as no file names another length. */
  val reconnectDelay: DelaySetting = DelaySetting(1.seconds)
}

/** A wait of the length [delay]. */
class DelaySetting(val delay: Duration)
