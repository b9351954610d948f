/*
 * Connects the leads popup model of the frontend project session to popup display, passing each
 * popup and the lifetime given by view to ThinClientPopupsHost.showLeadsPopup.
 */
package com.jetbrains.thinclient.ui.popups

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import kotlinx.coroutines.CoroutineScope

internal class ThinClientPopupsHostLeadsPopupModelListenerClosure(
  private val project: Project,
  private val listener: ThinClientPopupsHost.LeadsPopupModelListener,
) {
  /**
   * Subscription ends with listener.projectComponentLifetime.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    // Looked up fresh from the project on each call.
    val leadsModel = project.getFrontendProjectSession().getProtocolModel().leadsPopupModel

    // Attach to the surrounding component lifetime.
    leadsModel.view(listener.projectComponentLifetime) { lifetime, popup: BeAbstractPopup ->
      ThinClientPopupsHost.showLeadsPopup(project, lifetime, popup)
    }
  }
}
