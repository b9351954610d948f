package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.openapi.rd.util.lifetime
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.registry.ClientWireRegistry
import com.intellij.platform.split.connection.state2.flow.frames.Pending
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import com.intellij.openapi.application.EDT
import kotlin.system.measureTimeMillis

/** The control center's tab of the connection's configuration, over the wires of [wireRegistry]. */
class ConnectionConfigInternalWidgetTabImpl : ConnectionConfigInternalWidgetTab() {
  /** The wires of the clients, by client. */
  val wireRegistry = ClientWireRegistry(application.lifetime)

  private fun currentClientId() = ClientSessionsUtil.getCurrentSession(application).clientId

  override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel = Model(lifetime, project)

  override fun dropTransport(project: Project) {
    wireRegistry.findSettings(currentClientId())?.session?.close()
  }

  override fun dropWire(project: Project) {
    wireRegistry.disposeIfPresent(currentClientId())
  }

  private inner class Model(lifetime: Lifetime, project: Project) : ConnectionConfigInternalWidgetModel(lifetime, project) {
    override val componentState: ConnectionConfigurationWidgetState
      get() = service<ConnectionConfigurationWidgetService>().state

    override val wireStorage: ClientWireRegistry
      get() = wireRegistry

    /** How long the event thread takes to run a task, measured each pings interval. */
    override fun getUiPings(project: Project): IPropertyView<Int> = measured {
      measureTimeMillis { withContext(Dispatchers.EDT) {} }
    }

    /** How long a frame takes to go over the current client's transport, measured each pings interval. */
    override fun getDirectPings(project: Project): IPropertyView<Int> = measured {
      val session = wireRegistry.findSettings(currentClientId())?.session?.takeIf { it.isConnected }
      session?.let { measureTimeMillis { it.writeFrame(Pending) } }
    }

    private fun measured(ping: suspend () -> Long?): IPropertyView<Int> = Property(0).also { pings ->
      lifetime.launchNonUrgentBackground {
        while (isActive) {
          ping()?.let { pings.set(it.toInt()) }
          delay(ConnectionSettings.Shared.pingsInterval())
        }
      }
    }
  }
}
