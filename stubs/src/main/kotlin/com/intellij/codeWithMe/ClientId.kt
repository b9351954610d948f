// Stand-in for the IDE platform's client ids: the id of one client of a shared session, the local
// user's own client among them.
package com.intellij.codeWithMe

class ClientId(val value: String) {
  override fun equals(other: Any?): Boolean = other is ClientId && other.value == value

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "ClientId($value)"

  companion object {
    /** The id of the local client: the user who works at this machine. */
    val localId: ClientId = ClientId("local")
  }
}
