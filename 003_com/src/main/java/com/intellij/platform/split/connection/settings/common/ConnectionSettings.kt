package com.intellij.platform.split.connection.settings.common

import com.intellij.platform.split.connection.config.registry.DurationSetting
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The connection's common settings. Each is read from the system properties under its key when it is asked for, and has its
 * default when the key is not set or its value can't be read.
 */
object ConnectionSettings {
  val settings: CommonSettings = CommonSettings()
}

class CommonSettings {
  /** How long a connection waits before it connects again. */
  val reconnectDelay: DelaySetting = DelaySetting(DurationSetting("split.connection.reconnectDelay", 1.seconds))
}

/** A wait whose length, [delay], is read from [setting] when it is asked for. */
class DelaySetting(private val setting: DurationSetting) {
  val delay: Duration
    get() = setting.value
}
