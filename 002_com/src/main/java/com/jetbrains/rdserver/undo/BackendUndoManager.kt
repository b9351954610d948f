package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoManagerImpl
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.requests.engine
import com.jetbrains.rdserver.vfs.bind

/** The project's undo manager on the host, which also names the files that undo touches as a client knows them. */
class BackendUndoManager(project: Project) : UndoManagerImpl(project) {
  /** Whether an undo or redo that a client asked for is being carried out; the processor of those requests is not in this source. */
  var isFrontendRequestProcessing: Boolean = false
    private set

  /** The id of [docRef]'s file on the protocol of the client of [session], or null when it has no file. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.file?.bind(session)
}

/** Opens a patch session named [name] on the patch engine of the client of [session] and runs [block] in it; it stays open until it is closed. */
internal fun startSession(session: ClientAppSession, name: String, block: () -> Unit) {
  session.engine.startSession(name)
  block()
}
