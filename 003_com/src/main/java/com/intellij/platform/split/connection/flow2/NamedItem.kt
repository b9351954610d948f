/*
 * A contract for any item that exposes a read-only name.
 */
package com.intellij.platform.split.connection.flow2

interface NamedItem {
  val name: String
}
