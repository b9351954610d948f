package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.actions.TooltipActionId

/** The actions that the tooltips of a client's editor offer: each runs an intention in the editor it was shown in. */
object BackendTooltipActionProvider {
  /** The action that runs [intention] in [editor] of [project], shown in the tooltip as [actionId] says. */
  fun getAction(editor: Editor, project: Project, intention: IntentionAction, actionId: TooltipActionId): AnAction =
    BackendTooltipActionProviderGetActionClosure(editor, project, intention, actionId)
}
