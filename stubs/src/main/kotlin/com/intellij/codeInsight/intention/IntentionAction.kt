// Stand-in for the IDE platform's intention actions: a change offered at the caret of an editor (Alt+Enter), with its
// preview, its priority, and the kinds that unwrap to another action or that choose how they show.
package com.intellij.codeInsight.intention

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

interface IntentionAction {
  val text: String

  fun isAvailable(project: Project, editor: Editor?, file: PsiFile?): Boolean

  fun invoke(project: Project, editor: Editor?, file: PsiFile?)

  /** What the action would change, shown before it runs; none by default. */
  fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo = IntentionPreviewInfo.EMPTY
}

interface CustomizableIntentionAction : IntentionAction {
  val isShowIcon: Boolean
  val isSelectable: Boolean
  val isShowSubmenu: Boolean
  val tooltipText: String?
}

interface IntentionActionDelegate {
  val delegate: IntentionAction

  companion object {
    /** The action that [action] stands for, through any number of delegates. */
    @JvmStatic
    fun unwrap(action: IntentionAction): IntentionAction = if (action is IntentionActionDelegate) unwrap(action.delegate) else action
  }
}

interface PriorityAction {
  val priority: Priority

  enum class Priority { TOP, HIGH, NORMAL, LOW, BOTTOM }
}
