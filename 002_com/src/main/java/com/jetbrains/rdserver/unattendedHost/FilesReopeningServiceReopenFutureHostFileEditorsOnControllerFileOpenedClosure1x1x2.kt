/*
 * Packages one file and its owning service as a suspend function over a coroutine scope, so a
 * caller can run the editor-opening step later inside a coroutine.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope

// Opens the given file in the project's editor manager.
internal class FilesReopeningServiceReopenFutureHostFileEditorsOnControllerFileOpenedClosure1x1x2(
  private val service: FilesReopeningService,
  private val file: VirtualFile
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The manager is looked up from the service's project on each call.
    val editorManager = FileEditorManagerEx.getInstanceEx(service.project)
    // With requestFocus set to false, the editor opens without taking keyboard focus.
    editorManager.openFile(file, FileEditorOpenOptions(requestFocus = false))
  }
}
