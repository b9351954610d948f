/*
 * Checks that PerProjectDirectPortForwardingPersistentComponent keeps a project's forwarded ports
 * across an application restart. The test builds its own ApplicationImpl instead of extending
 * HostApplicationTest. That way one test can start an application, forward and persist a port,
 * exit, then start a second application on the same project folder. The state is written to
 * .idea/directPortForwarding.json. When the project is reopened, its ports are forwarded again,
 * and loading a new state replaces the forwarded set. A kept port is not forwarded while
 * forwarding is off.
 */
package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.PluginDescriptors
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rdserver.portForwarding.internal.GlobalPortForwardingManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class PerProjectDirectPortForwardingPersistentComponentTest {
  /**
   * The most recently started application, exited after each test; it stays null if a test never
   * started one.
   */
  private var application: ApplicationImpl? = null

  private fun startApplication(): ApplicationImpl =
    ApplicationImpl(PluginDescriptors(javaClass.classLoader)).also {
      // Registers the new application as the global one, so the getInstance lookups and service
      // calls below resolve against it.
      ApplicationManager.setApplication(it)
      it.service<GlobalPortForwardingManagerImpl>().portForwardingEnabled.set(true)
      application = it
    }

  @AfterEach
  fun exit() {
    // The safe call covers a test that fails before starting an application.
    application?.exit(true, true, false)
  }

  /**
   * Target numbers of every forwarded port, read on the event dispatch thread.
   */
  private fun forwardedPortNumbers(): List<Int> =
    onEdt { application!!.service<GlobalPortForwardingManagerImpl>().getPorts().map { it.targetPortNumber } }

  private fun waitForPorts(expected: List<Int>) {
    // Forwarding after a restore or a state change is awaited, and the assertion that follows
    // gives a readable failure if the wait ended without a match.
    waitFor { forwardedPortNumbers() == expected }
    assertEquals(expected, forwardedPortNumbers())
  }

  @Test
  fun `the ports a project keeps are forwarded again when it is opened after a restart, and stop when its state drops them`(@TempDir folder: Path) {
    val first = startApplication()
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val result = runBlocking { first.service<GlobalPortForwardingManagerImpl>().tryForwardPort(3000, PortType.HTTP, setOf("web")) }
    project.service<PerProjectDirectPortForwardingPersistentComponent>().persistPort((result as PortForwardingResult.Success).port)
    // Disposing the project and exiting the first application comes before the check that the
    // state file exists.
    project.dispose()
    first.exit(true, true, false)
    assertTrue(Files.isRegularFile(folder.resolve(".idea/directPortForwarding.json")))

    startApplication()
    val reopened = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val component = reopened.service<PerProjectDirectPortForwardingPersistentComponent>()
    // The restored entry keeps both its HTTP type and its web tag.
    assertEquals(listOf(ForwardedPortInfo(3000, PortType.HTTP, setOf("web"))), component.getState().ports)
    waitForPorts(listOf(3000))

    // The new state lists only 4000, so 3000 stops being forwarded and 4000 takes its place.
    component.loadState(PerProjectDirectPortForwardingPersistentComponent.PortsState(listOf(ForwardedPortInfo(4000))))
    waitForPorts(listOf(4000))
  }

  @Test
  fun `a kept port is not forwarded while port forwarding is off`() = runBlocking {
    // Turns forwarding off right after startApplication turned it on.
    startApplication().service<GlobalPortForwardingManagerImpl>().portForwardingEnabled.set(false)
    PortForwardingPersistentManager.getInstance().saveDirectPort(ForwardedPortInfo(5000))
    assertEquals(emptyList<Int>(), forwardedPortNumbers())
  }
}
