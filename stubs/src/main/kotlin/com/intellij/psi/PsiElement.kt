// Stand-in for the IDE platform's PSI: an element of a project's code as the language support sees it, the file system
// items among them (files and folders), and the folder of a file.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

interface PsiElement {
  /** The file that holds this element; a folder is held by none. */
  val containingFile: PsiFile?

  companion object {
    val EMPTY_ARRAY: Array<PsiElement> = emptyArray()
  }
}

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
}

class PsiDirectory(val project: Project?, override val virtualFile: VirtualFile) : PsiFileSystemItem {
  override val containingFile: PsiFile? get() = null
}

/** The folder that holds [file], or null at the root. */
internal fun parentDirectory(project: Project?, file: VirtualFile): PsiDirectory? =
  File(file.path).parent?.let { LocalFileSystem.getInstance().findFileByPath(it) }?.let { PsiDirectory(project, it) }
