package com.jetbrains.rdserver

import com.jetbrains.rdserver.fileEditors.SelectionState

// Follows each editor selected while the structure tool window shows
internal class BackendFileStructureHostClosure2x1x1(private val host: BackendFileStructureHost) : suspend (SelectionState?) -> Unit {
  override suspend fun invoke(selection: SelectionState?) {
    host.editorSelected(selection?.editorWithProvider?.fileEditor)
  }
}
