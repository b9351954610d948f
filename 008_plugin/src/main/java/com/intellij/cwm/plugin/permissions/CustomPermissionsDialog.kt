package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent
import javax.swing.JLabel

/** Shows the permissions that the guest of [session] has now, before they are set one by one. */
class CustomPermissionsDialog(project: Project, private val session: ClientProjectSession) : DialogWrapper(project) {
  init {
    title = session.clientId.value
    init()
  }

  override fun createCenterPanel(): JComponent =
    JLabel(CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session).toString())
}
