// Stand-in for the IDE platform's file editor manager of a project, the one its users share: it keeps the files
// opened in it.
package com.intellij.openapi.fileEditor.ex

import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.CopyOnWriteArraySet

open class FileEditorManagerEx(val project: Project) {
  private val opened = CopyOnWriteArraySet<VirtualFile>()

  /** Opens [file] (once: a file open already stays as it is). */
  fun openFile(file: VirtualFile, options: FileEditorOpenOptions) {
    opened.add(file)
  }

  fun isFileOpen(file: VirtualFile): Boolean = file in opened

  companion object {
    @JvmStatic
    fun getInstanceEx(project: Project): FileEditorManagerEx = project.service()
  }
}
