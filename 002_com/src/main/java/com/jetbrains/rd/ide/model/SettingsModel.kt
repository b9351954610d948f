package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap

/** A language, as a language tag, and a region, as a country code (empty for none). */
data class LocaleAndRegionModel(val locale: String, val region: String)

/** The settings that host and client keep for the client. */
class SettingsModel {
  /** Set by the client, by project id, to whether a shared project is ready on the client's side. */
  val projectIsReady: ViewableMap<RdProjectId, Boolean> = ViewableMap()

  /** Set by the client to its language and region, and again when the user changes them. */
  val localeAndRegion: Property<LocaleAndRegionModel?> = Property(null)
}

val IProtocol.settingsModel: SettingsModel
  get() = getOrCreateExtension(SettingsModel::class) { SettingsModel() }
