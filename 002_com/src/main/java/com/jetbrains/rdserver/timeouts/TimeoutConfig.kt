/*
 * Declares a configuration section exposing read, write and connect timeouts as config values,
 * each paired with a setter taking a Long duration.
 */
package com.jetbrains.rdserver.timeouts

import com.intellij.platform.split.connection.config.model.ConfigSection
import com.intellij.platform.split.connection.config.model.ConfigValue

interface TimeoutConfig : ConfigSection {
  val readTimeout: ConfigValue
  val writeTimeout: ConfigValue
  val connectTimeout: ConfigValue

  fun setConnectTimeout(duration: Long)

  fun setWriteTimeout(duration: Long)

  fun setReadTimeout(duration: Long)
}
