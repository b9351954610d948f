package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.link.handshake.ConnectionRequest
import com.intellij.platform.split.connection.link.handshake.HandshakeRequest
import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.ports.FixedRemDevPort
import com.jetbrains.rdserver.protocol.ProtocolExtListener
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import kotlinx.serialization.json.Json
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.channels.SocketChannel
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Hears, from the extension point of protocol listeners, each project model handed to the listeners with a client's session. */
object DeliveredSolutions : ProtocolExtListener<Solution>(Solution::class) {
  val delivered = LinkedBlockingQueue<Pair<ClientAppSession, Solution>>()

  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: Solution) {
    delivered.add(session to model)
  }
}

class SessionStarterTest : HostApplicationTest() {

  @TempDir
  private lateinit var project: Path

  @BeforeEach
  fun start() {
    DeliveredSolutions.delivered.clear()
  }

  private fun openProject() {
    ProjectManager.getInstance().loadAndOpenProject(project.toString())
  }

  /** The steps of a project session's start as the listener hears them, with the client that each was told on behalf of. */
  private class Steps(private val beforeFirstClient: Promise<Unit> = resolvedPromise(Unit)) : RemoteClientSessionListener {
    val told = LinkedBlockingQueue<String>()

    override fun beforeProjectSessionInitialized(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl) {
      told.add("initialized")
    }

    override fun beforeFirstClientCreatedAsync(): Promise<Unit> = beforeFirstClient

    override fun clientProjectSessionCreated(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl) {
      told.add("created for ${ClientId.current.value}")
    }

    override fun clientProjectSessionCreateFailed(lifetimeDefinition: LifetimeDefinition, error: Throwable) {
      told.add("create failed: ${error.message}")
    }

    override fun afterClientCreateAsync(): Promise<Unit> = resolvedPromise(Unit)

    override fun clientProjectSessionPreloaded(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) {
      told.add("preloaded")
    }

    override fun clientProjectSessionPreloadFailed(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl,
                                                   solution: Solution, error: Throwable) {
      told.add("preload failed")
    }
  }

  /** As the client: waits for the project that the host shares and says that the client is ready for it. */
  private fun ClientAppSession.joinSharedProject(): Solution {
    val solutions = protocol.solutionModel.solutions
    waitFor { solutions.isNotEmpty() }
    return solutions.values.single()
  }

  @Test
  fun `a client accepted by the unattended host gets its session started in the project opened next, once it is ready`() {
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val manager = UnattendedModeManagerImpl.getInstance()
    manager.initUnattendedMode(null, FixedRemDevPort(port))

    SocketChannel.open(InetSocketAddress("127.0.0.1", port)).use { channel ->
      // the client's handshake, with the token of the host's link
      val token = manager.remoteDevDirectLink()!!.substringAfter("#token=")
      val handshake = HandshakeRequest("client", ConnectionRequest("client"), token)
      TransportSession(clientLifetime, "client", channel) {}.writeFrame(DataFrame(0, 0, Json.encodeToString(handshake).encodeToByteArray()))
      val sessions = application.service<ClientSessionsManager>()
      waitFor { sessions.getAppSessions(ClientKind.REMOTE).isNotEmpty() }
      val client = sessions.getAppSessions(ClientKind.REMOTE).single()
      // the unattended host opens its project after it listens
      manager.openProject(project.toString())
      val solution = client.joinSharedProject()
      assertNull(DeliveredSolutions.delivered.poll(300, TimeUnit.MILLISECONDS), "nothing starts before the client is ready")

      solution.solutionLifecycle.readyForExtsRegistration.set(true)
      val (session, delivered) = DeliveredSolutions.delivered.poll(10, TimeUnit.SECONDS)!!
      assertSame(client, session)
      assertSame(solution, delivered)
    }
  }

  @Test
  fun `the listener hears each step in turn, on behalf of the client`() {
    openProject()
    val steps = Steps()
    val client = startRemoteClientSession(ClientId("guest"), false, Protocol(), clientLifetime, steps)
    assertEquals("initialized", steps.told.poll(10, TimeUnit.SECONDS))
    client.joinSharedProject().solutionLifecycle.readyForExtsRegistration.set(true)

    assertEquals("created for guest", steps.told.poll(10, TimeUnit.SECONDS))
    assertEquals("preloaded", steps.told.poll(10, TimeUnit.SECONDS))
  }

  @Test
  fun `a host not ready for its first client fails the creation and the start goes on`() {
    openProject()
    val steps = Steps(rejectedPromise(IllegalStateException("not ready")))
    val client = startRemoteClientSession(ClientId("guest"), false, Protocol(), clientLifetime, steps)
    assertEquals("initialized", steps.told.poll(10, TimeUnit.SECONDS))
    client.joinSharedProject().solutionLifecycle.readyForExtsRegistration.set(true)

    assertEquals("create failed: not ready", steps.told.poll(10, TimeUnit.SECONDS))
    assertEquals("preloaded", steps.told.poll(10, TimeUnit.SECONDS))
  }
}
