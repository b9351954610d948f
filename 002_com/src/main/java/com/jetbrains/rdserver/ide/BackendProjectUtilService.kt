/*
 * Focus requests are routed by the current client's project session: when there is no session or
 * it is local, the base focusing runs; otherwise a focus signal goes out over the session's
 * protocol model.
 */
package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rdserver.core.protocolModel

internal class BackendProjectUtilService(project: Project) : ProjectUtilService(project) {
  override fun focusProjectWindow(stealFocusIfAppInactive: Boolean) {
    val projectSession = ClientSessionsManager.getProjectSession(project, ClientId.current)
    if (projectSession == null) {
      super.focusProjectWindow(stealFocusIfAppInactive)
      return
    }
    if (projectSession.isLocal) {
      super.focusProjectWindow(stealFocusIfAppInactive)
      return
    }
    // Only remote sessions reach this line, and the stealFocusIfAppInactive flag is passed on as
    // the signal's value.
    projectSession.protocolModel.projectViewModel.focusProjectWindow.fire(stealFocusIfAppInactive)
  }
}
