package com.jetbrains.rdserver

import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import com.jetbrains.rdserver.fileEditors.SelectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Keeps whether a project's structure tool window shows, and while it does follows the editor selected in the project. */
class BackendFileStructureHost(project: Project, coroutineScope: CoroutineScope) {
  private val toolWindowVisible = MutableStateFlow(false)

  val selectedEditorFlow: Flow<SelectionState?> = GuestFileEditorManager.getInstance(project).selectionFlow

  /** Whether the structure tool window shows. */
  @Volatile
  var isToolWindowVisible: Boolean = false
    private set

  /** The editor whose structure the tool window shows; null while it is hidden or no editor is selected. */
  @Volatile
  var structureEditor: FileEditor? = null
    private set

  init {
    coroutineScope.launch { toolWindowVisible.collectLatest(BackendFileStructureHostClosure2x1(this@BackendFileStructureHost)) }
  }

  fun toolWindowStateChanged(visible: Boolean) {
    isToolWindowVisible = visible
    if (!visible) structureEditor = null
  }

  fun editorSelected(editor: FileEditor?) {
    structureEditor = editor
  }

  /** Tells the project's host when its structure tool window is shown. */
  class ToolWindowListener(private val project: Project) : ToolWindowManagerListener {
    override fun toolWindowShown(toolWindow: ToolWindow) {
      if (toolWindow.id == TOOL_WINDOW_ID) getInstance(project).toolWindowVisible.value = true
    }
  }

  companion object {
    const val TOOL_WINDOW_ID: String = "Structure"

    fun getInstance(project: Project): BackendFileStructureHost = project.service()
  }
}
