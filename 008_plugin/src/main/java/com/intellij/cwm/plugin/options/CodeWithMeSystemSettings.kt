package com.intellij.cwm.plugin.options

import com.intellij.ide.util.PropertiesComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.net.URL

/** The lobby server of the collaboration: the public one that the user chose, kept in the IDE's properties. */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow(load())

  val currentConfig: Flow<LobbyServerConfiguration>
    get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    PropertiesComponent.getInstance().setValue(LOBBY_URL_KEY, url.toString())
    config.value = load()
  }

  private fun load(): LobbyServerConfiguration =
    LobbyServerConfiguration.Public(LobbyUrl(PropertiesComponent.getInstance().getValue(LOBBY_URL_KEY) ?: DEFAULT_LOBBY_URL, true))

  companion object {
    /** The lobby used until the user names another; its address is not in this source. */
    const val DEFAULT_LOBBY_URL: String = ""

    private const val LOBBY_URL_KEY = "cwm.lobby.url"
  }
}
