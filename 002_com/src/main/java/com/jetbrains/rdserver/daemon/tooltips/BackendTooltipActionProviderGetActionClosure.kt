/*
 * Wraps one intention as an action: when performed, it looks up the PSI file open in the stored
 * editor and asks the intention handler to run that intention there, passing the tooltip action
 * id's text along.
 */
package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.rd.actions.TooltipActionId

class BackendTooltipActionProviderGetActionClosure(
  private val myEditor: Editor,
  private val myProject: Project,
  private val myIntention: IntentionAction,
  private val actionId: TooltipActionId): AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // If the editor holds no PSI file for this project, the action quietly does nothing.
    val file = PsiUtilBase.getPsiFileInEditor(myEditor, myProject) ?: return
    ShowIntentionActionsHandler.chooseActionAndInvoke(file, myEditor, myIntention, actionId.myActionText)
  }
}
