/*
 * Checks the service that puts a notification panel into the header of tool windows the clients
 * can't see, for as long as some user follows. A test provider marks windows as unsupported by an
 * id prefix. Each test registers windows in a project opened in a temporary folder, creates the
 * tracker service and starts or stops following through the user model bound to the project's user
 * manager. The panel goes onto unsupported windows present when following starts, and onto those
 * reported through the tool-window-shown message. It goes away when following ends, and once the
 * user closes it, it does not come back.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.cwm.frontend.users.ThinClientUserManager
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.EditorNotificationPanel
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rdserver.toolWindow.BackendToolWindowMode
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

/** Marks the tool windows whose ids begin with [ID] as ones that the clients can't see. */
class UnsupportedTestToolWindow : BackendToolWindowModeProvider {
  /**
   * Returns null for every other id, so this provider gives no mode for those windows.
   */
  override fun getMode(toolWindowId: String, session: ClientProjectSession): BackendToolWindowMode? =
    if (toolWindowId.startsWith(ID)) BackendToolWindowMode.UNSUPPORTED else null

  companion object {
    /**
     * Used as a prefix, so ids such as ID + "2" are unsupported too.
     */
    const val ID = "UnsupportedTestToolWindow"
  }
}

class BackendToolwindowUnsupportedNotificationTrackerTest : HostApplicationTest() {
  private lateinit var project: Project
  private val model = UserModel()
  private val alice = RdUserModel(RdUserId("alice"), "Alice", 1)

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    model.users[alice.userId] = alice
    model.userProperties[alice.userId] = RdUserProperties()
    (UserManager.getInstance(project) as ThinClientUserManager).bindWithModel(model)
  }

  private fun register(id: String): ToolWindow =
    (ToolWindowManager.getInstance(project) as ToolWindowManagerImpl).registerToolWindow(id, JPanel())

  /**
   * A null header means nothing is shown above the window's content. The tests reach it through
   * the internal decorator.
   */
  private val ToolWindow.header get() = ((this as ToolWindowEx).decorator as InternalDecoratorImpl).headerComponent

  @Test
  fun `while someone follows, the tool windows that the clients can't see carry a notification`() {
    val unsupported = register(UnsupportedTestToolWindow.ID)
    val supported = register("Supported")
    // Getting the service creates the tracker. With no one following, no header is set yet.
    project.service<BackendToolwindowUnsupportedNotificationTracker>()
    assertNull(unsupported.header)

    // Mapping the user's id in followers starts following. The unsupported window gets the panel
    // at once and the supported one gets none.
    model.followers[alice.userId] = alice.userId
    val notification = unsupported.header as EditorNotificationPanel
    assertEquals("notification.toolwindow", notification.text)
    assertEquals("notification.toolwindow.tooltip", notification.toolTipText)
    assertNull(supported.header)

    // Removing the follower ends following and takes the panel away.
    model.followers.remove(alice.userId)
    assertNull(unsupported.header)
  }

  @Test
  fun `a tool window shown while someone follows gets the notification, unless its header is taken`() {
    project.service<BackendToolwindowUnsupportedNotificationTracker>()
    val publisher = project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC)
    val window = register(UnsupportedTestToolWindow.ID)
    // A window shown while no one follows gets no header.
    publisher.toolWindowShown(window)
    assertNull(window.header)

    model.followers[alice.userId] = alice.userId
    val other = register(UnsupportedTestToolWindow.ID + "2")
    // Registering the window is not enough. A window that appears during following gets the panel
    // only when it is reported as shown.
    assertNull(other.header)
    publisher.toolWindowShown(other)
    assertEquals("notification.toolwindow", (other.header as EditorNotificationPanel).text)

    val third = register(UnsupportedTestToolWindow.ID + "3")
    // A header that something else has already set is left as it is.
    val taken = JLabel()
    ((third as ToolWindowEx).decorator as InternalDecoratorImpl).headerComponent = taken
    publisher.toolWindowShown(third)
    assertSame(taken, third.header)
  }

  @Test
  fun `a notification closed by the user does not come back when following starts again`() {
    val window = register(UnsupportedTestToolWindow.ID)
    project.service<BackendToolwindowUnsupportedNotificationTracker>()
    // Following starts, and the panel's only button is then clicked, which closes it.
    model.followers[alice.userId] = alice.userId
    (window.header as EditorNotificationPanel).components.filterIsInstance<JButton>().single().doClick()
    assertNull(window.header)

    model.followers.remove(alice.userId)
    model.followers[alice.userId] = alice.userId
    // Following again does not bring a closed panel back, and a later shown event does not either.
    assertNull(window.header)
    project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(window)
    assertNull(window.header)
  }
}
