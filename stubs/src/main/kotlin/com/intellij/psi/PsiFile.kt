// Stand-in for the IDE platform's PSI file: a file of a project as the language support sees it.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class PsiFile(val project: Project, override val virtualFile: VirtualFile) : PsiFileSystemItem {
  override val containingFile: PsiFile get() = this

  val containingDirectory: PsiDirectory? get() = parentDirectory(project, virtualFile)
}
