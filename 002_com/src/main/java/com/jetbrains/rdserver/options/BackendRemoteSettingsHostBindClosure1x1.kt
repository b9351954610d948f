package com.jetbrains.rdserver.options

import kotlinx.coroutines.CoroutineScope

// Fills the settings model for the first time, as the host binds.
internal class BackendRemoteSettingsHostBindClosure1x1(
  private val host: BackendRemoteSettingsHost,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    host.requestRefresh()
  }
}
