/*
 * Forwards document binding changes that involve one file as bare Unit signals into a producer
 * channel, which the synchronizer's callback flow merges and turns into freshly computed file
 * data.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.channels.ProducerScope

/**
 * Signals the producer scope whenever a document gets bound to or unbound from [virtualFile].
 */
@Suppress("UnstableApiUsage")
class FileDocumentBindingChangesListener internal constructor(
  private val virtualFile: VirtualFile,
  private val producerScope: ProducerScope<Unit>,
) : FileDocumentBindingListener {
  override fun fileDocumentBindingChanged(
    document: Document,
    oldFile: VirtualFile?,
    file: VirtualFile?,
  ) {
    // Both sides are checked, so a document leaving the file (oldFile matches) signals just as one
    // arriving (file matches) does.
    if (file == virtualFile || oldFile == virtualFile) {
      // The signal carries nothing; the collector recomputes the file data itself.
      producerScope.trySend(Unit)
    }
  }
}
