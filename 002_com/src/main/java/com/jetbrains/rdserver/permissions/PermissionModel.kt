package com.jetbrains.rdserver.permissions

import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode

/** What the host lets one guest do: the permissions of [mode], with [excludedFiles] kept from the guest. */
data class PermissionModel(val mode: PermissionsMode, val excludedFiles: List<String>)
