package com.jetbrains.thinclient.services

import com.intellij.openapi.application.ApplicationManager
import com.intellij.platform.frontend.split.FrontendProcessInfo

/**
 * What the host lets this client do. The client that controls the host may change its files; what the host grants a
 * guest comes from the host's permission model, which is not in this source.
 */
class ThinClientPermissionHost {
  fun hasWriteAccess(): Boolean = FrontendProcessInfo.isController()

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientPermissionHost = ApplicationManager.getApplication().getService(ThinClientPermissionHost::class.java)
  }
}
