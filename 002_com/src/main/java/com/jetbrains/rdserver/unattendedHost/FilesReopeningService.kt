package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManagerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Opens in the host's own editors of a project each file that the client controlling the host opens there, so that the host
 * has them open too once the controller has gone.
 */
class FilesReopeningService(val project: Project, private val scope: CoroutineScope) {
  /** From now on, while the project lives, opens in the host's editors each file that the controller opens. */
  fun reopenFutureHostFileEditors() {
    onControllerFileOpened { file ->
      scope.launch(Dispatchers.EDT) {
        FilesReopeningServiceReopenFutureHostFileEditorsOnControllerFileOpenedClosure1x1x2(this@FilesReopeningService, file).invoke(this)
      }
    }
  }

  // the files that a guest opens are told on the project's bus; the client they were opened for is the current one
  private fun onControllerFileOpened(handler: (VirtualFile) -> Unit) {
    project.messageBus.connect().subscribe(GuestFileEditorManagerListener.TOPIC, object : GuestFileEditorManagerListener {
      override fun fileOpened(composite: FileEditorComposite, isRequestedFromFrontend: Boolean) {
        val session = ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication())
        if (!ClientKind.REMOTE.matches(session) || !session.isController) return
        (composite as? EditorComposite)?.let { handler(it.file) }
      }

      override fun fileClosed(file: VirtualFile) = Unit
    })
  }

  /** Starts the reopening in each project that is opened. */
  internal class Activity : ProjectActivity {
    override suspend fun execute(project: Project) {
      project.service<FilesReopeningService>().reopenFutureHostFileEditors()
    }
  }
}
