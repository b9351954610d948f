/*
 * Captures a composite and, when invoked as a suspend function, asks the manager to close that
 * composite's file.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.CoroutineScope

internal class GuestFileEditorManagerPostProcessClosure2(
  private val manager: GuestFileEditorManager,
  private val thisPostProcess: FileEditorComposite,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The cast requires an EditorComposite; any other FileEditorComposite implementation throws
    // ClassCastException here.
    manager.closeFile((thisPostProcess as EditorComposite).file, true)
  }
}
