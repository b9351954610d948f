// Stand-in for the IDE platform's handler that brings the files up to date with the disk. The stand-in's files are
// read from the disk each time, so they are never behind it and a refresh has nothing to do.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

@Service
class SaveAndSyncHandler {
  /** Brings the files up to date with the disk; the stand-in's files always are. */
  fun scheduleRefresh() {}

  companion object {
    @JvmStatic
    fun getInstance(): SaveAndSyncHandler = ApplicationManager.getApplication().getService(SaveAndSyncHandler::class.java)
  }
}
