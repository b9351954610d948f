/*
 * Keeps the client's project model told whether the host shows the notice to reload build files.
 * On creation it subscribes to the project's notification topic. Each change reads the visibility
 * at once and hands it to a UI-thread step tied to the service's lifetime. The bus connection is
 * dropped when that lifetime ends.
 */
package com.jetbrains.rdserver.externalSystem

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectNotificationAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.rd.ide.model.externalSystemNotificationModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.core.protocolModel

/** Tells a remote client whether the host shows, in the client's project, the notice that the build files wait to be reloaded. */
class BackendExternalSystemNotificationAwareHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    val connection = session.project.messageBus.connect()
    // Registered before subscribing, so the subscription cannot outlive the service.
    serviceLifetime.onTermination { connection.disconnect() }
    connection.subscribe(ExternalSystemProjectNotificationAware.TOPIC, object : ExternalSystemProjectNotificationAware.Listener {
      override fun onNotificationChanged(project: Project) {
        // Read here, when the change is told, rather than later on the UI thread.
        val isVisible = ExternalSystemProjectNotificationAware.getInstance(project).isNotificationVisible()
        serviceLifetime.launchOnUi(BackendExternalSystemNotificationAwareHostListenerOnNotificationChangedClosure1x1(this@BackendExternalSystemNotificationAwareHost, isVisible))
      }
    })
  }

  fun sendChange(isVisible: Boolean) {
    // Fails via protocolModel once the client is gone or the project is not shared with it.
    session.protocolModel.externalSystemNotificationModel.isNotificationVisible.set(isVisible)
  }
}
