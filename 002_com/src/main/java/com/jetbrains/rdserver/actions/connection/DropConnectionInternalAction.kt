/*
 * Drops remote client connections through an action that is visible only in internal mode while a
 * remote session is connected. update decides visibility, and actionPerformed delegates to the
 * companion function, which can also be called directly.
 */
package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.l.l.l.I
import com.intellij.util.application
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.session.ClientConnectionService
import org.jetbrains.annotations.ApiStatus

/**
 * Internal-only action that drops client connections from the server side.
 */
class DropConnectionInternalAction : AnAction() {
  companion object {
    /**
     * Inside the companion, this refers to the companion object, so the logger is keyed to its
     * class.
     */
    val logger: Logger = Logger.getInstance(this::class.java)

    @ApiStatus.Internal
    fun terminateWireTransport() {
      logger.info("")
      ClientSessionsUtil.sessions(application, ClientKind.REMOTE).forEach { session ->
        ClientConnectionService.instance.getForSession(session).d_6().d().forEach { data ->
          (data.d().d().d() as I?)?.d()?.J()
        }
      }
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // BGT lets update query session state off the UI thread.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // The action is hidden rather than disabled, and any stops at the first connected session.
    e.presentation.isVisible = application.isInternal &&
        ClientSessionsUtil.sessions(application, ClientKind.REMOTE).any { session ->
          session.isConnected.value
        }
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }
}
