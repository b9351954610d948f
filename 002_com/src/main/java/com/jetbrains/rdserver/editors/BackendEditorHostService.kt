package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.model.PatchEngineModel
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.protocol.ProtocolExtListener
import com.jetbrains.rdserver.requests.engine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The editors shown to the client of [session], each a text control of a document that the client's document host binds. */
class BackendEditorHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<TextControlId, BackendEditorSynchronizer>()
  private val nextId = AtomicInteger()

  /** The id of [editor]'s text control, binding the editor and its document the first time. */
  fun bindEditor(editor: Editor): TextControlId = synchronized(synchronizers) {
    textControlIdOf(editor) ?: run {
      val document = BackendDocumentHost.getInstance(session).bindDocument(editor.document)
      val id = TextControlId(document.documentId, nextId.incrementAndGet())
      synchronizers[id] = BackendEditorSynchronizer(session, id, editor)
      id
    }
  }

  fun tryGetSynchronizer(id: TextControlId): BackendEditorSynchronizer? = synchronizers[id]

  private fun textControlIdOf(editor: Editor): TextControlId? = synchronizers.values.firstOrNull { it.editor === editor }?.textControlId

  /** Answers the client's call for the states of its text controls. */
  class MyProtocolListener : ProtocolExtListener<PatchEngineModel>(PatchEngineModel::class) {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: PatchEngineModel) {
      model.getEditorStates.set(BackendEditorHostMyProtocolListenerExtensionCreatedClosure2(session))
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    /** The id of [editor]'s text control for the client of [session], or null when it is not shown to that client. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? = getInstance(session).textControlIdOf(editor)
  }
}

/** [editor] shown to the client of [session] as the text control [textControlId]. */
class BackendEditorSynchronizer(private val session: ClientAppSession, val textControlId: TextControlId, val editor: Editor) {
  /** Pushes where the editor's caret stands into the open session of the client's patch engine. */
  fun sendInitialCaretState() {
    session.engine.currentChangeScope.pushChange(RdCaretState(textControlId, editor.caretModel.offset))
  }
}

/** The id of this editor's text control for the client that the calling code works for, or null when it is not shown to it. */
val Editor.textControlId: TextControlId?
  get() = BackendEditorHost.textControlIdForSession(this, ClientSessionsUtil.getCurrentSession(application))

internal suspend fun ClientAppSession.getEditorStates(ids: List<TextControlId>): RdPatch = getEditorStates(this, ids)
