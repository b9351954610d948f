package com.intellij.platform.split.connection.config.settings

import com.intellij.platform.split.connection.config.registry.DurationSetting
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Settings of the clients' wires. Each is read from the system properties under its key when it is asked for, so that it can
 * be changed while the program runs, and has its default when the key is not set or its value can't be read.
 */
object ConnectionSettings {
  /** What the registry of the clients' wires uses where it is given nothing. */
  object Default {
    /** How often the registry looks for wires to dispose of or evict. */
    val heartbeat: DurationSetting = DurationSetting("split.connection.wires.heartbeat", 1.minutes)

    /** How many bytes a wire may hold before the registry evicts it. */
    val maxSizeInBytes: LongSetting = LongSetting("split.connection.wires.maxAge", 64L * 1024 * 1024)
  }

  /** The settings of the connection that both sides use; the widget of the connection's configuration changes them. */
  object Shared {
    private val idleTimeout = DurationSetting("split.connection.idleTimeout", 30.seconds)
    private val pingsInterval = DurationSetting("split.connection.pingsInterval", 5.seconds)
    private val terminationDelay = DurationSetting("split.connection.terminationDelay", 10.seconds)

    fun idleTimeout(): Duration = idleTimeout.value

    fun updateIdleTimeout(value: Duration) = update(idleTimeout, value)

    fun pingsInterval(): Duration = pingsInterval.value

    fun updatePingsInterval(value: Duration) = update(pingsInterval, value)

    fun terminationDelay(): Duration = terminationDelay.value

    fun updateTerminationDelay(value: Duration) = update(terminationDelay, value)

    private fun update(setting: DurationSetting, value: Duration) {
      System.setProperty(setting.key, value.toString())
    }
  }

  /** How long the TURN client waits before it goes on. */
  val turnClientDelay: DurationOption = DurationOption(DurationSetting("split.connection.turnClientDelay", 1.seconds))
}

/** A setting whose value is a whole number. */
class LongSetting(val key: String, val default: Long) {
  val value: Long
    get() = System.getProperty(key)?.toLongOrNull() ?: default
}

/** A duration setting reached as an option, whose [value] is read when it is asked for. */
class DurationOption(private val setting: DurationSetting) {
  fun option(): DurationOption = this

  fun value(): Duration = setting.value
}
