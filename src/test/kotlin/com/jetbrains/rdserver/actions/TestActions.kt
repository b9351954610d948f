package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import javax.swing.JComboBox
import javax.swing.JComponent

/** A group of the registered report action and of an action that is registered nowhere. */
class TestReportGroup : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> =
    arrayOf(ActionManager.getInstance().getAction("BackendReportIssue")!!, UnregisteredAction())

  private class UnregisteredAction : AnAction("unregistered") {
    override fun actionPerformed(e: AnActionEvent) = Unit
  }
}

/** A group of the report action and the report group that shows its visible children in reverse order. */
class TestReversedGroup : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> =
    arrayOf(ActionManager.getInstance().getAction("BackendReportIssue")!!, ActionManager.getInstance().getAction("TestReportGroup")!!)

  override fun postProcessVisibleChildren(visibleChildren: List<AnAction>): List<AnAction> = visibleChildren.reversed()
}

/** An action that shows as a combo box of the place's name and its template text, the text selected. */
class TestComboBoxAction : AnAction("second"), CustomComponentAction {
  override fun actionPerformed(e: AnActionEvent) = Unit

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent =
    JComboBox(arrayOf(place, presentation.text)).apply { selectedIndex = 1 }
}
