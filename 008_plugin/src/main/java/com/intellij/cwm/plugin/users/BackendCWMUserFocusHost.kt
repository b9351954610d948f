package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.ui.update.MergingUpdateQueue
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManagerListener

/**
 * Keeps the remote clients' models of who works on which document in step. The updates of a client are merged: the last one
 * queued within the queue's time span runs, on the event thread.
 */
@Service
class BackendCWMUserFocusHost {
  internal val queue = MergingUpdateQueue(BackendCWMUserFocusHost::class.java.name, 300)

  /** Tells each remote client, within the queue's time span, the document that the client [clientId] works on now. */
  fun serverNotify(clientId: ClientId, document: Document) = queue.queue(BackendCWMUserFocusHostServerNotifyClosure(clientId, document))

  /**
   * Made for each remote client's session in a project (client="remote"): from the session's creation on, a client that
   * closes a file in the project is dropped from the active clients of every remote project session.
   */
  class Listener(session: ClientProjectSession) : Disposable {
    private val connection = session.project.messageBus.connect()

    init {
      sessionCreated()
    }

    private fun sessionCreated() {
      connection.subscribe(GuestFileEditorManagerListener.TOPIC, object : GuestFileEditorManagerListener {
        override fun fileOpened(composite: FileEditorComposite, isRequestedFromFrontend: Boolean) = Unit

        override fun fileClosed(file: VirtualFile) {
          service<BackendCWMUserFocusHost>().queue.queue(BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1(ClientId.current))
        }
      })
    }

    override fun dispose() = connection.disconnect()
  }
}
