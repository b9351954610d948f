package com.jetbrains.rdserver.settings

import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.SettingsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.protocol.ProtocolExtListener
import kotlinx.coroutines.Dispatchers
import java.util.Locale

/** Makes the host's language and region those that the client sets, each time the client sets them. */
class BackendLanguageAndRegionSettingsListener : ProtocolExtListener<SettingsModel>(SettingsModel::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: SettingsModel) {
    subscribeForFrontendChanges(lifetime, model)
  }

  /** Applies each language and region that the client sets while [lifetime] lives, one after another on the event thread. */
  private fun subscribeForFrontendChanges(lifetime: Lifetime, model: SettingsModel) {
    model.localeAndRegion.advise(lifetime) { localeAndRegion ->
      if (localeAndRegion != null) {
        lifetime.launch(Dispatchers.EDT, block = BackendLanguageAndRegionSettingsListenerSubscribeForFrontendChangesClosure1x1(this, localeAndRegion))
      }
    }
  }

  /** Makes [locale], a language tag, and [region], a country code (none: the tag's own), the host's language and region. */
  fun handleChange(locale: String, region: String) {
    Locale.setDefault(Locale.Builder().setLanguageTag(locale).apply { if (region.isNotEmpty()) setRegion(region) }.build())
  }
}
