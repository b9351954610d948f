// Stand-in for the IDE platform's file editor provider: the kind of editor that opens a file.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile

interface FileEditorProvider {
  /** Makes a new editor of this kind for [file] in [project]. */
  fun createEditor(project: Project, file: VirtualFile): FileEditor

  /** Frees [editor], one that this provider made. */
  fun disposeEditor(editor: FileEditor) = Disposer.dispose(editor)
}
