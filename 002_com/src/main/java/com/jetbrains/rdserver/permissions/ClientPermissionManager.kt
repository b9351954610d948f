package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.ToolWindowAccessLevel

/**
 * The access that the host grants the client of [session] (a service of each remote client's session): all of it to the client
 * that owns the host, seeing but not changing to a guest (what the host's user grants a guest beyond that is not in this source).
 */
class ClientPermissionManager(session: ClientAppSession) {
  private val isOwner = session.isOwner

  val toolWindowAccess: ToolWindowAccessLevel = if (isOwner) ToolWindowAccessLevel.FULL else ToolWindowAccessLevel.READ
  val terminalAccess: TerminalAccessLevel = if (isOwner) TerminalAccessLevel.FULL else TerminalAccessLevel.READ
  val fileAccess: FileAccessLevel = if (isOwner) FileAccessLevel.FULL else FileAccessLevel.READ
  val runAccess: RunAccessLevel = if (isOwner) RunAccessLevel.FULL else RunAccessLevel.READ

  fun hasFileWriteAccess(): Boolean = fileAccess == FileAccessLevel.FULL

  companion object {
    fun getInstance(session: ClientAppSession): ClientPermissionManager = session.service()

    fun getInstance(session: ClientProjectSession): ClientPermissionManager = getInstance(session.appSession)
  }
}
