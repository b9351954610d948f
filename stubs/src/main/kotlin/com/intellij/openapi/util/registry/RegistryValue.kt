// Stand-in for the IDE platform's registry value: one key of the registry, read from the system property of
// the same name.
package com.intellij.openapi.util.registry

import java.awt.Color

class RegistryValue(private val key: String) {
  /** The value as a yes/no; false when it is not set. */
  fun asBoolean(): Boolean = Registry.`is`(key)

  /** The value as a number; 0 when it is not set or not a number. */
  fun asInteger(): Int = Registry.intValue(key, 0)

  /** Would tell [listener] of changes of this key; the values are system properties, which the stand-in doesn't watch, so it never does. */
  @Suppress("UNUSED_PARAMETER")
  fun addListener(listener: RegistryValueListener, parentDisposable: com.intellij.openapi.Disposable) {}

  /** The value as a colour written as a hex number (`#rrggbb`); [defaultValue] when it is not set or not a colour. */
  fun asColor(defaultValue: Color?): Color? {
    val text = if (key.isEmpty()) null else System.getProperty(key)
    return text?.let { runCatching { Color.decode(it) }.getOrNull() } ?: defaultValue
  }
}
