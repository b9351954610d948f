package com.jetbrains.thinclient.ui.popups

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.ui.bindable.views.createView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.connection.ClientSessionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows on the client the popups that the host leads in a project. */
object ThinClientPopupsHost {
  /** Shows [popup] over the project's current window while [lifetime] lives. */
  fun showLeadsPopup(project: Project, lifetime: Lifetime, popup: BeAbstractPopup) {
    val shown = JBPopupFactory.getInstance().createComponentPopupBuilder(popup.content.createView(lifetime), null).createPopup()
    lifetime.onTermination { shown.cancel() }
    shown.showCenteredInCurrentWindow(project)
  }

  /** Shows the popups that the host leads in [project], for as long as the project lives. */
  @Service(Service.Level.PROJECT)
  class LeadsPopupModelListener(private val project: Project, private val scope: CoroutineScope) {
    val projectComponentLifetime: Lifetime get() = project.lifetime

    fun listen() {
      scope.launch { ThinClientPopupsHostLeadsPopupModelListenerClosure(project, this@LeadsPopupModelListener).invoke(this) }
    }
  }

  /** Starts listening in each project once the client's session in it is set up. */
  class SessionListener : ClientSessionListener {
    override fun projectSessionInitialized(lifetime: Lifetime, session: ClientProjectSession) {
      session.project.service<LeadsPopupModelListener>().listen()
    }
  }
}
