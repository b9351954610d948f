// Stand-in for the IDE platform's PSI utilities: the PSI item of a file or folder.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import java.io.File

object PsiUtilCore {
  /** The folder or file item of [file] in [project]; a file of no project has none. */
  @JvmStatic
  fun findFileSystemItem(project: Project?, file: VirtualFile): PsiFileSystemItem? = when {
    File(file.path).isDirectory -> PsiDirectory(project, file)
    project != null -> PsiFile(project, file)
    else -> null
  }
}
