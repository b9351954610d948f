// Stand-in for the IDE platform's registry of advanced settings: a key's value is read from the
// system property of the same name; a key that is not set reads as false.
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic
  fun `is`(key: String): Boolean = java.lang.Boolean.getBoolean(key)

  /** The key's value as a number; the default when it is not set or not a number. */
  @JvmStatic
  fun intValue(key: String, defaultValue: Int): Int = Integer.getInteger(key, defaultValue)

  /** The key's value as a yes/no; [defaultValue] when it is not set. */
  @JvmStatic
  fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperties().getProperty(key)?.toBoolean() ?: defaultValue

  /** The value of [key]. */
  @JvmStatic
  fun get(key: String): RegistryValue = RegistryValue(key)
}
