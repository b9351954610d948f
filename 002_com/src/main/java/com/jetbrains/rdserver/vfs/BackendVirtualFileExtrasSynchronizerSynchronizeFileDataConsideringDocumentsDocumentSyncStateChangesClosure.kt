package com.jetbrains.rdserver.vfs

import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.document.BackendDocumentHostListener
import kotlinx.coroutines.channels.ProducerScope

/**
 * Creates the document host listener that signals the producer scope about
 * document sync state changes of [virtualFile].
 */
@Suppress("UnstableApiUsage")
internal class BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure(
  private val virtualFile: VirtualFile,
) : suspend (ProducerScope<Unit>) -> BackendDocumentHostListener {
  override suspend fun invoke(producerScope: ProducerScope<Unit>): BackendDocumentHostListener {
    return BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsDocumentSyncStateChangesClosure1x1(virtualFile, producerScope)
  }
}
