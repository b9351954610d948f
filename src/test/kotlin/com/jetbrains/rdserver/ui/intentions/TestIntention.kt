package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.concurrent.CopyOnWriteArrayList

/** An intention that records the files it is invoked on, with an HTML preview when [preview] is given. */
open class TestIntention(override val text: String, private val preview: String? = null) : IntentionAction {
  val invokedOn = CopyOnWriteArrayList<String>()

  override fun isAvailable(project: Project, editor: Editor?, file: PsiFile?): Boolean = file != null

  override fun invoke(project: Project, editor: Editor?, file: PsiFile?) {
    invokedOn.add(file!!.virtualFile.path.substringAfterLast('/'))
  }

  override fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo =
    preview?.let { IntentionPreviewInfo.Html(it) } ?: IntentionPreviewInfo.EMPTY
}
