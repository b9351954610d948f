package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap

/** The settings that host and client keep for the client. */
class SettingsModel {
  /** Set by the client, by project id, to whether a shared project is ready on the client's side. */
  val projectIsReady: ViewableMap<RdProjectId, Boolean> = ViewableMap()
}

val IProtocol.settingsModel: SettingsModel
  get() = getOrCreateExtension(SettingsModel::class) { SettingsModel() }
