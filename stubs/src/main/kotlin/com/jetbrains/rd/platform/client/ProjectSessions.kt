// Stand-in for the rd platform's lookup of a client's project session by the project's protocol id.
package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getRdProjectId

/** The session of this client in the open project whose id is [projectId], or null if no open project has it. */
fun ClientAppSession.getProjectSession(projectId: RdProjectId): ClientProjectSession? {
  val project = ProjectManager.getInstance().openProjects.firstOrNull { it.getRdProjectId() == projectId } ?: return null
  return ClientSessionsManager.getProjectSession(project, clientId)
}
