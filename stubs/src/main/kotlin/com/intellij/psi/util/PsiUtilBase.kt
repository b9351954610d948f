// Stand-in for the IDE platform's PSI helpers: the file that an editor shows, in a project.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

object PsiUtilBase {
  /** The file of [editor]'s document in [project], or null when the document is no file's. */
  @JvmStatic
  fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? =
    FileDocumentManager.getInstance().getFile(editor.document)?.let { PsiFile(project, it) }
}
