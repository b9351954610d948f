// Stand-in for the IDE platform's action events: what an action is updated or performed for, in the project where it
// happens, with the data of that place, with the presentation that its update sets.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import java.awt.event.InputEvent

class AnActionEvent(val project: Project? = null, val presentation: Presentation = Presentation(),
                    val dataContext: DataContext = DataContext.EMPTY_CONTEXT, val place: String = "",
                    val uiKind: ActionUiKind? = null, val inputEvent: InputEvent? = null) {
  val actionManager: ActionManager get() = ActionManager.getInstance()

  companion object {
    /** The event of an action in the UI [uiKind] at [place], caused by [inputEvent], in the project of [dataContext]. */
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation, place: String, uiKind: ActionUiKind, inputEvent: InputEvent?): AnActionEvent =
      AnActionEvent(dataContext.getData(CommonDataKeys.PROJECT), presentation, dataContext, place, uiKind, inputEvent)

    /** The event of [action], with a copy of its template presentation unless [presentation] is given. */
    @JvmStatic
    fun createEvent(action: AnAction, dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind, inputEvent: InputEvent?): AnActionEvent =
      createEvent(dataContext, presentation ?: action.templatePresentation.let { template ->
        Presentation().also { it.text = template.text; it.icon = template.icon; it.isEnabled = template.isEnabled; it.isVisible = template.isVisible }
      }, place, uiKind, inputEvent)
  }
}
