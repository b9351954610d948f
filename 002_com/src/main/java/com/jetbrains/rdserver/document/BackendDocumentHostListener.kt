package com.jetbrains.rdserver.document

import com.intellij.openapi.editor.Document
import com.intellij.util.messages.Topic

/** Told, on the message bus of a client's session, when the sync state of a document with that client changes (it gets bound). */
interface BackendDocumentHostListener {
  fun documentSyncStateChanged(document: Document)

  companion object {
    @JvmField
    val TOPIC: Topic<BackendDocumentHostListener> = Topic(BackendDocumentHostListener::class.java)
  }
}
