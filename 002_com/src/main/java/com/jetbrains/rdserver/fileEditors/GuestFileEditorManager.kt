package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.project.Project
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest

/** The file editors that a guest has open in a project, and what is selected in them. */
class GuestFileEditorManager {
  private val currentComposite = MutableStateFlow<EditorComposite?>(null)

  /** The selection in the guest's current composite; null while there is no composite or no selected editor. */
  @OptIn(ExperimentalCoroutinesApi::class)
  val selectionFlow: Flow<SelectionState?> =
    currentComposite.transformLatest(GuestFileEditorManagerSpecialInlinedFlatMapLatestClosure())

  fun setCurrentComposite(composite: EditorComposite?) {
    currentComposite.value = composite
  }

  companion object {
    fun getInstance(project: Project): GuestFileEditorManager = project.service()
  }
}
