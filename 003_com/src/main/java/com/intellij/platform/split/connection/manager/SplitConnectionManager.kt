package com.intellij.platform.split.connection.manager

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.platform.split.connection.state2.FrameConnection

/** The connection that the split client's session runs over, while there is one. Nothing in this source sets it yet. */
@Service
class SplitConnectionManager {
  fun getActiveConnection(): FrameConnection? = null

  companion object {
    fun getInstance(): SplitConnectionManager = ApplicationManager.getApplication().getService(SplitConnectionManager::class.java)
  }
}
