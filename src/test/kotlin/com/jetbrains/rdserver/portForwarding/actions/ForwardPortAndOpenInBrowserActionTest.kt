/*
 * Runs the ForwardPortAndOpenInBrowser action, taken from the action manager, against a stub data
 * context that offers one port suggestion for 8080. Port forwarding is enabled on
 * GlobalPortForwardingManagerImpl before the project opens. The test follows an update, perform,
 * update sequence. The action is visible while the port is not forwarded. Performing it forwards
 * 8080 and records it as HTTP in the project's persistent component. The next update then hides
 * the action.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.PortForwardingSuggestion
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rdserver.portForwarding.internal.GlobalPortForwardingManagerImpl
import com.jetbrains.rdserver.portForwarding.persist.ForwardedPortInfo
import com.jetbrains.rdserver.portForwarding.persist.PerProjectDirectPortForwardingPersistentComponent
import com.jetbrains.rdserver.portForwarding.utils.SuggestionHolder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ForwardPortAndOpenInBrowserActionTest : HostApplicationTest() {
  @Test
  fun `a suggested port is forwarded, kept with the project, and the action hides once it is`(@TempDir folder: Path) {
    application.service<GlobalPortForwardingManagerImpl>().portForwardingEnabled.set(true)
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val suggestion = SuggestionHolder(PortForwardingSuggestion(8080))
    // Answers only the SUGGESTION key and gives null for every other key, so the suggestion is all
    // the action can read from the context.
    val context = object : DataContext {
      @Suppress("UNCHECKED_CAST")
      override fun <T> getData(key: DataKey<T>): T? = if (key == PortForwardingDataKeys.SUGGESTION) suggestion as T else null
    }
    val action = ActionManager.getInstance().getAction("ForwardPortAndOpenInBrowser")!!

    val before = AnActionEvent(project, dataContext = context)
    // onEdt runs update on the event dispatch thread, like the perform call below.
    onEdt { action.update(before) }
    assertTrue(before.presentation.isVisible)

    onEdt { action.actionPerformed(AnActionEvent(project, dataContext = context)) }
    assertTrue(ForwardPortAction.isPortForwarded(8080))
    // The port's type is stored as HTTP, although the suggestion carried only the number.
    assertEquals(listOf(ForwardedPortInfo(8080, PortType.HTTP)),
                 project.service<PerProjectDirectPortForwardingPersistentComponent>().getState().ports)

    // A fresh event is used, because the presentation of before still holds the earlier result.
    val after = AnActionEvent(project, dataContext = context)
    onEdt { action.update(after) }
    assertFalse(after.presentation.isVisible)
  }
}
