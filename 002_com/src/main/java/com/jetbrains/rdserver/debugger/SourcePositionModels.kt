package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFileWithId
import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.codeWithMe.model.SourcePositionModel
import com.jetbrains.rd.ide.model.RdFileId

/** The model of [position] that the client of [session] is shown, or null if its file has no id that the client can name. */
internal fun toModel(position: XSourcePosition, session: ClientAppSession): SourcePositionModel? {
  val file = position.file as? VirtualFileWithId ?: return null
  return SourcePositionModel(RdFileId(file.id), position.line)
}
