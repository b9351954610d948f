package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.permissions.PermissionModel
import java.util.concurrent.ConcurrentHashMap

/** The permissions that the host gave each guest of a project; a guest that was given none may only read. */
class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientId, PermissionModel>()

  fun getClientPermissionModel(session: ClientProjectSession): PermissionModel =
    models[session.clientId] ?: PermissionModel(PermissionsMode.READ_ONLY, emptyList())

  fun applyClientPermissionModel(session: ClientProjectSession, model: PermissionModel) {
    models[session.clientId] = model
  }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

/** What the usage statistics tell of a guest's permissions: their mode, and whether files are kept from the guest. */
fun PermissionModel.toStatisticsData(): String = if (excludedFiles.isEmpty()) mode.name else "${mode.name}, files excluded"
