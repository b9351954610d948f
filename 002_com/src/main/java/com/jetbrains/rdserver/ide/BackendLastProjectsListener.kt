/*
 * When recent projects are reopened, this listener sends the active project's rd project id to the
 * controller session's solution model so that window gets focus.
 */
package com.jetbrains.rdserver.ide

import com.intellij.ide.RecentProjectsManager
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

class BackendLastProjectsListener : RecentProjectsManager.LastProjectsListener{
  override fun lastProjectsReopened(activeProject: Project) {
    // Each lookup returns early when its value is null, so nothing is sent without a controller
    // session, protocol, solution model or focus property.
    val session = getControllerSessionOrNull(application) ?: return
    val protocol = session.protocol ?: return
    val solutionModel = protocol.solutionModel ?: return
    val focusProjectWindow = solutionModel.focusProjectWindow ?: return
    focusProjectWindow.set(activeProject.rdProjectId)
  }
}
