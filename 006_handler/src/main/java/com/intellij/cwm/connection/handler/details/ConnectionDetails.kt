package com.intellij.cwm.connection.handler.details

/** The details of a guest's connection, as the obfuscator's flag [current] passes them; nothing sets it. */
class ConnectionDetails {
  companion object {
    // steers only the obfuscator's branches of its callers; nothing sets it
    private var current: Array<ConnectionDetails?>? = null

    @JvmStatic
    fun current(): Array<ConnectionDetails?>? = current
  }
}
