package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.actions.ActionWithAccessRequirements
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.ToolWindowAccessLevel
import com.jetbrains.rdserver.ui.feelLuckUi.ActionFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import java.awt.EventQueue
import java.util.concurrent.CopyOnWriteArrayList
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

/** An action that needs full access to files. */
class TestFileWriteAction : AnAction("write"), ActionWithAccessRequirements {
  override val accessRequirements: AccessRequirements = AccessRequirements.Listed(listOf(FileAccessLevel.FULL))

  override fun actionPerformed(e: AnActionEvent) = Unit
}

/** An action for the host's owner only. */
class TestOwnerAction : AnAction("own"), ActionWithAccessRequirements {
  override val accessRequirements: AccessRequirements = AccessRequirements.Owner

  override fun actionPerformed(e: AnActionEvent) = Unit
}

/** An action that needs to see files and tool windows. */
class TestReadAction : AnAction("read"), ActionWithAccessRequirements {
  override val accessRequirements: AccessRequirements =
    AccessRequirements.Listed(listOf(FileAccessLevel.READ, ToolWindowAccessLevel.READ))

  override fun actionPerformed(e: AnActionEvent) = Unit
}

/** An action that keeps, for each time it is performed: its project, whether on the event thread, for which client, under which request. */
class TestRecordingAction : AnAction("record") {
  override fun actionPerformed(e: AnActionEvent) {
    val marker = ClientSessionsManager.getAppSession(ClientId.current)?.let { BackendFeelLuckyUiHelper.getInstance(it).currentMarker }
    performed.add(listOf(e.project, EventQueue.isDispatchThread(), ClientId.current, (marker as? ActionFeelLuckyUiMarker)?.actionId))
  }

  companion object {
    val performed = CopyOnWriteArrayList<List<Any?>>()
  }
}
