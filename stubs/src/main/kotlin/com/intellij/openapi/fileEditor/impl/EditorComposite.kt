// Stand-in for the IDE platform's editor composite: the editors opened for one file in one tab, one of them
// selected. It becomes available once its editors are set.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

open class EditorComposite(val file: VirtualFile) : FileEditorComposite {
  private val selected = MutableStateFlow<FileEditorWithProvider?>(null)

  /** The selected editor, null while there is none. */
  val selectedEditorWithProvider: StateFlow<FileEditorWithProvider?> = selected.asStateFlow()

  private val available = MutableStateFlow(false)

  val isAvailable: Boolean get() = available.value

  /** Suspends until the composite is available. */
  suspend fun waitForAvailable() {
    available.first { it }
  }

  @Volatile
  final override var allEditorsWithProviders: List<FileEditorWithProvider> = emptyList()
    private set

  /** Sets the composite's editors, makes it available and selects the first editor. */
  fun setEditors(editors: List<FileEditorWithProvider>) {
    allEditorsWithProviders = editors
    available.value = true
    selected.value = editors.firstOrNull()
  }
}
