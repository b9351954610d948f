/*
 * Gathers zipped backend logs, optionally with remote client logs, by supplying collectLogsBackend
 * to the shared base action. The action is offered only when there is a project and
 * canCollectRemoteLogs finds a remote session.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.rdserver.diagnostics.collectLogsBackend
import java.io.File

class CWMBackendCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val project = e.project
    // A null project hides the action before canCollectRemoteLogs runs.
    e.presentation.setEnabledAndVisible(project != null && canCollectRemoteLogs(project))
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
    // The base class decides collectClientLogs and handles the returned file, which may be null.
    return collectLogsBackend(project, collectClientLogs)
  }

  fun canCollectRemoteLogs(project: Project?): Boolean {
    val sessions = if (project != null) {
      // Project-level sessions are tried first; if that lookup returns null, application-level
      // sessions are used instead.
      ClientSessionsUtil.sessions(project, ClientKind.REMOTE) ?: ClientSessionsUtil.sessions(application, ClientKind.REMOTE)
    }
    else {
      // Other callers can pass no project, so only application-level sessions are checked.
      ClientSessionsUtil.sessions(application, ClientKind.REMOTE)
    }

    // With no remote session the result is false, and update hides the action.
    return sessions.isNotEmpty()
  }
}
