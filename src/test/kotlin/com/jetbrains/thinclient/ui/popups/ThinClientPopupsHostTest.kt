package com.jetbrains.thinclient.ui.popups

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.rdclient.services.IdeBackend
import org.junit.jupiter.api.Tag
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Window
import java.nio.file.Path
import javax.swing.JLabel
import javax.swing.JWindow
import javax.swing.SwingUtilities

@Tag("screen")
class ThinClientPopupsHostTest : HostApplicationTest() {
  private fun shownTexts(): List<String> = Window.getWindows().filter { it is JWindow && it.isVisible }
    .flatMap { window -> (window as JWindow).contentPane.components.filterIsInstance<JLabel>().map { it.text } }

  private fun onEventThread(change: () -> Unit) = SwingUtilities.invokeAndWait(change)

  @Test
  fun `the client shows each popup that the host leads in a shared project, until the host leads the next`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val protocol = IdeBackend.getInstance(project).protocol
    val solution = Solution(clientLifetime, protocol)
    protocol.solutionModel.solutions[project.rdProjectId.value] = solution
    val projectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    application.messageBus.syncPublisher(ClientSessionListener.TOPIC).projectSessionInitialized(LifetimeDefinition(), projectSession)

    val first = label("first")
    // the client's protocol tells its models' changes on the event thread
    onEventThread { solution.leadsPopupModel.set(BeAbstractPopup(first)) }
    waitFor { shownTexts() == listOf("first") }
    onEventThread { first.text.set("first, changed") }
    waitFor { shownTexts() == listOf("first, changed") }

    onEventThread { solution.leadsPopupModel.set(BeAbstractPopup(label("second"))) }
    waitFor { shownTexts() == listOf("second") }
  }
}
