package com.jetbrains.rdserver.vfs

import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.channels.ProducerScope

/**
 * Emits an initial signal and creates the listener that reports
 * document binding changes of [virtualFile].
 */
@Suppress("UnstableApiUsage")
internal class BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsFileDocumentBindingChangesClosure(
  private val virtualFile: VirtualFile,
) : suspend (ProducerScope<Unit>) -> FileDocumentBindingListener {
  override suspend fun invoke(producerScope: ProducerScope<Unit>): FileDocumentBindingListener {
    producerScope.trySend(Unit)
    return FileDocumentBindingChangesListener(virtualFile, producerScope)
  }
}
