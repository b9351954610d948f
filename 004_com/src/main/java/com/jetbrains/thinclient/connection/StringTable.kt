package com.jetbrains.thinclient.connection

/**
 * The client's connection texts, by entry. Their table is hidden data that this source doesn't hold:
 * an entry that isn't there reads as `""`.
 */
enum class StringTable {
  CLIENT_DISCONNECTED;

  fun text(): String = texts.getOrElse(ordinal) { "" }

  private companion object {
    private val texts: Array<String> = emptyArray()
  }
}
