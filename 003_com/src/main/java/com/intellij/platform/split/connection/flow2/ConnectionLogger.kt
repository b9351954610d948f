/*
 * Provides one shared logger for connection code, with LogCategory as its category.
 */
package com.intellij.platform.split.connection.flow2

import com.intellij.openapi.diagnostic.logger

object ConnectionLogger {
  val log = logger<LogCategory>()
}
