// Stand-in for the IDE platform's intention that runs one inspection over a scope (the stand-in has no inspections to run).
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

class RunInspectionIntention(private val shortName: String) : IntentionAction {
  override val text: String get() = "Run inspection '$shortName'"

  override fun isAvailable(project: Project, editor: Editor?, file: PsiFile?): Boolean = false

  override fun invoke(project: Project, editor: Editor?, file: PsiFile?) {}
}
