package com.intellij.cwm.plugin.options

/** The lobby server's address as the user sees it, and whether the user may change it. */
data class LobbyUrl(val serverURL: String, val isEditable: Boolean)

/** Which lobby server the collaboration uses, if any. */
sealed class LobbyServerConfiguration {
  /** Not known yet. */
  object Loading : LobbyServerConfiguration()

  /** The collaboration has no lobby. */
  object Disabled : LobbyServerConfiguration()

  /** A lobby of the user's organisation. */
  class Enterprise(val url: LobbyUrl) : LobbyServerConfiguration()

  /** A public lobby. */
  class Public(val url: LobbyUrl) : LobbyServerConfiguration()
}
