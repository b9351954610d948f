package com.jetbrains.rdserver.vfs

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.document.BackendDocumentHostListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

private val logger = Logger.getInstance(BackendVirtualFileExtrasSynchronizer::class.java)

private inline fun <T> Flow<T?>.collectLatestIn(scope: CoroutineScope, noinline action: suspend (T?) -> Unit) {
  scope.launch { collectLatest(action) }
}

/** The data of a file for a client: its id, and the id under which its document is shared with the client (null while it isn't). */
data class FileData(val fileId: RdFileId, val documentId: RdDocumentId?)

/** Keeps the data of files in sync for the client of [session], considering the documents of the files. */
class BackendVirtualFileExtrasSynchronizer(private val session: ClientAppSession) {
  /**
   * Calls [sync] with the data of [file] (null while the file has no id for the client) now, and again whenever a document
   * gets bound to the file or unbound from it, or the file's document changes its sync state with the client; a call still
   * running is cancelled by the next. It stops with [scope].
   */
  fun synchronizeFileDataConsideringDocuments(scope: CoroutineScope, file: VirtualFile, sync: suspend (FileData?) -> Unit) {
    val changes = merge(
      callbackFlow {
        val connection = ApplicationManager.getApplication().messageBus.connect()
        connection.subscribe(FileDocumentBindingListener.TOPIC,
                             BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsFileDocumentBindingChangesClosure(file)(this))
        awaitClose { connection.disconnect() }
      },
      callbackFlow {
        val connection = session.messageBus.connect()
        connection.subscribe(BackendDocumentHostListener.TOPIC,
                             BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure(file)(this))
        awaitClose { connection.disconnect() }
      })
    changes.map { fileData(file) }.collectLatestIn(scope) {
      logger.debug("data of ${file.path} for ${session.clientId}: $it")
      sync(it)
    }
  }

  private fun fileData(file: VirtualFile): FileData? {
    val fileId = file.bind(session) ?: return null
    val document = FileDocumentManager.getInstance().getDocument(file)
    return FileData(fileId, document?.let { BackendDocumentHost.getInstance(session).tryGetSynchronizer(it)?.documentId })
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendVirtualFileExtrasSynchronizer = session.service()
  }
}
