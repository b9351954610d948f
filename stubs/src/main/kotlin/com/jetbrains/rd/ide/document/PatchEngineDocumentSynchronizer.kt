// Stand-in for the rd platform's synchronizer of one document with a client: the document under its id on the protocol,
// whose text goes to the client through the client's patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdTextChange
import com.jetbrains.rd.ide.requests.PatchEngine

class PatchEngineDocumentSynchronizer(private val engine: PatchEngine, val documentId: RdDocumentId, val document: Document) {
  /** Pushes the document's whole text, as a change from no text, into the engine's open session. */
  fun sendInitialTextChange() {
    engine.currentChangeScope.pushChange(RdTextChange(documentId, 0, "", document.charsSequence.toString()))
  }
}
