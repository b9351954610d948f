package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A setting of the connection that the widget's user edits: its [name] and its [value] as the user types it. */
abstract class ConnectionConfigProperty<T>(val name: String, initValue: String) {
  val value: IProperty<String> = Property(initValue)

  abstract fun isDefault(): Boolean

  /** Sets the property back to the value that it started with. */
  abstract fun reset()

  /** Tells [handler] the property's entry each time it changes, while [lifetime] lives. */
  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit)
}

/** A duration as the user typed it: [value] counted in [unit]. */
data class ConnectionConfigDurationEntry(val value: String, val unit: DurationUnit) {
  /** The duration, or null when [value] is not a whole number. */
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}

/** A duration setting: a number and its [unit]. */
class ConnectionConfigDurationProperty(name: String, private val initEntry: ConnectionConfigDurationEntry) :
  ConnectionConfigProperty<ConnectionConfigDurationEntry>(name, initEntry.value) {
  val unit: IProperty<DurationUnit> = Property(initEntry.unit)

  private fun entry() = ConnectionConfigDurationEntry(value.value, unit.value)

  override fun isDefault(): Boolean = entry() == initEntry

  override fun reset() {
    value.set(initEntry.value)
    unit.set(initEntry.unit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (ConnectionConfigDurationEntry) -> Unit) {
    value.change.advise(lifetime) { handler(entry()) }
    unit.change.advise(lifetime) { handler(entry()) }
  }
}

/** A whole-number setting, shown with its [suffix]. */
class ConnectionConfigIntProperty(name: String, private val initValue: Int, val suffix: String) :
  ConnectionConfigProperty<Int?>(name, initValue.toString()) {
  override fun isDefault(): Boolean = value.value == initValue.toString()

  override fun reset() = value.set(initValue.toString())

  override fun subscribeOnChange(lifetime: Lifetime, handler: (Int?) -> Unit) = value.change.advise(lifetime) { handler(it.toIntOrNull()) }
}

object ConnectionPropertyFactory {
  /** A duration property, [onChange] told each change of it while [parentLifetime] lives. */
  fun createDurationProperty(
    parentLifetime: Lifetime,
    name: String = "",
    initValue: Duration = Duration.ZERO,
    unit: DurationUnit = DurationUnit.MILLISECONDS,
    onChange: (ConnectionConfigDurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(name, ConnectionConfigDurationEntry(initValue.toLong(unit).toString(), unit)).also {
      it.subscribeOnChange(parentLifetime, onChange)
    }
}
