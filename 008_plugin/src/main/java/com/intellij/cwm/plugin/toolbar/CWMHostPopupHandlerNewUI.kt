package com.intellij.cwm.plugin.toolbar

import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.permissions.PermissionModel

/** The host's popup of a guest's permissions. */
object CWMHostPopupHandlerNewUI {
  /** The model of [mode], keeping [excludedFiles] from the guest; null for the custom mode, whose permissions are set one by one. */
  fun toModel(mode: PermissionsMode, excludedFiles: List<String>): PermissionModel? =
    if (mode == PermissionsMode.CUSTOM) null else PermissionModel(mode, excludedFiles)
}
