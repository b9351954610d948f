/*
 * Keeps a single shared instance that outside code cannot duplicate.
 */
package com.intellij.platform.split.connection.flow2

class DefaultHolder private constructor() {
  companion object {
    val instance = DefaultHolder()
  }
}
