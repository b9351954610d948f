package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope

/** Shows the current client's transport and whether frames still go over it. */
internal class ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(
  private val model: ConnectionConfigInternalWidgetModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val transport = model.wireStorage.findSettings(ClientSessionsUtil.getCurrentSession(application).clientId)
    model.transportSpeedStateProperty.set(transport?.let { "$it: ${if (it.session.isConnected) "connected" else "closed"}" } ?: "")
  }
}
