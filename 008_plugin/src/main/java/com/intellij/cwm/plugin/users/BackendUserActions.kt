package com.intellij.cwm.plugin.users

import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode

/** The host's actions on the guests of its project: for each guest, the popup that sets what the guest may do. */
class BackendUserActions : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> {
    val project = e?.project ?: return emptyArray()
    return ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).map { createPermissionsAction(it) }.toTypedArray()
  }

  private fun createPermissionsAction(session: ClientProjectSession): AnAction = object : AnAction() {
    override fun actionPerformed(e: AnActionEvent) {
      val project = session.project
      val currentPermissions = CwmSharedPermissionManager.getInstance(project).getClientPermissionModel(session)
      val step = BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1(
        currentPermissions, project, session, e, session.clientId.value, PermissionsMode.entries)
      JBPopupFactory.getInstance().createListPopup(step).showInFocusCenter()
    }
  }
}
