/*
 * A suspendable callback that, when run in a coroutine scope, passes the locale and region from a
 * LocaleAndRegionModel to the listener's handleChange.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.ide.model.LocaleAndRegionModel
import kotlinx.coroutines.CoroutineScope

internal class BackendLanguageAndRegionSettingsListenerSubscribeForFrontendChangesClosure1x1(
  private val listener: BackendLanguageAndRegionSettingsListener,
  private val localeAndRegion: LocaleAndRegionModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Both values are read at invocation time, so the model's current contents are forwarded.
    listener.handleChange(localeAndRegion.locale, localeAndRegion.region)
  }
}
