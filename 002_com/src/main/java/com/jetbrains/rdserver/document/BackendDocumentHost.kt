package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rdserver.requests.engine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The host of the documents shared with the client of [session]: each document bound once, under its own id on the protocol. */
class BackendDocumentHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<RdDocumentId, PatchEngineDocumentSynchronizer>()
  private val nextId = AtomicInteger()

  /** The synchronizer of [document], which is bound under a new id the first time (the session's [BackendDocumentHostListener]s are told). */
  fun bindDocument(document: Document): PatchEngineDocumentSynchronizer = synchronized(synchronizers) {
    tryGetSynchronizer(document)
    ?: PatchEngineDocumentSynchronizer(session.engine, RdDocumentId(nextId.incrementAndGet()), document).also {
      synchronizers[it.documentId] = it
      session.messageBus.syncPublisher(BackendDocumentHostListener.TOPIC).documentSyncStateChanged(document)
    }
  }

  fun tryGetSynchronizer(document: Document): PatchEngineDocumentSynchronizer? = synchronizers.values.firstOrNull { it.document === document }

  fun tryGetSynchronizer(documentId: RdDocumentId): PatchEngineDocumentSynchronizer? = synchronizers[documentId]

  companion object {
    // steers only the obfuscator's branches of its callers; nothing sets it
    private var documentIds: Array<*>? = null

    @JvmStatic
    fun documentIds(): Array<*>? = documentIds

    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}

/** The synchronizer of the document that the client of [session] knows under this id, or null when none is bound under it. */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? =
  BackendDocumentHost.getInstance(session).tryGetSynchronizer(this)
