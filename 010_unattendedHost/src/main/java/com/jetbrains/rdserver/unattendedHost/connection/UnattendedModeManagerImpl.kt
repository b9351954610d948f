package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.util.Key
import com.intellij.util.application
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.intellij.platform.split.connection.flow2.SocketConnection
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.l.B
import com.intellij.platform.split.connection.l.Y
import com.intellij.platform.split.connection.l.e
import com.intellij.platform.split.connection.l.k
import com.intellij.platform.split.connection.link.handshake.Handshake
import com.intellij.platform.split.connection.state2.ConnectedState
import com.intellij.platform.split.connection.state2.ConnectingState
import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import com.jetbrains.rdserver.connection.ConnectionState
import com.jetbrains.rdserver.connection.WireConnectionHandler
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.ports.RemDevPort
import com.jetbrains.rdserver.session.ConnectionConfig
import com.jetbrains.rdserver.session.ClientConnectionService
import com.jetbrains.rdserver.session.ConnectionHandler
import com.jetbrains.rdserver.session.startRemoteClientSession
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

/** Where the host listens for its clients, and the token that a client joins with. */
class DirectLinkDetails(val address: Pair<InetAddress, Int>, val joinToken: String)

/** The host's unattended mode: it listens for clients on its own, without anyone at the host's screen. */
class UnattendedModeManagerImpl {
  @Volatile
  var isUnattendedMode: Boolean = false

  @Volatile
  private var details: DirectLinkDetails? = null
  private val clients = CopyOnWriteArrayList<SocketChannel>()

  /** The sessions of the clients that the host took, by the handler of each one's wire. */
  private val sessions = ConcurrentHashMap<WireConnectionHandler, LifetimeDefinition>()

  /**
   * Listens for clients on [address] (the loopback address when it is null) and [port], until the
   * application exits. Once listening, a later call returns the same details.
   */
  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: RemDevPort): DirectLinkDetails {
    details?.let { return it }
    val server = ServerSocketChannel.open().bind(InetSocketAddress(address ?: InetAddress.getLoopbackAddress(), port.number), 50)
    val listener = Thread({ acceptClients(server) }, "unattended host listener on ${server.socket().localPort}").apply { isDaemon = true }
    application.lifetime.onTermination {
      server.close()
      // the port is let go once the listener has left accept
      listener.join()
      clients.forEach(SocketChannel::close)
    }
    val token = ByteArray(24).also(SecureRandom()::nextBytes)
    val result = DirectLinkDetails(server.socket().inetAddress to server.socket().localPort,
                                   Base64.getUrlEncoder().withoutPadding().encodeToString(token))
    listener.start()
    details = result
    return result
  }

  private fun acceptClients(server: ServerSocketChannel) {
    while (server.isOpen) {
      try {
        val client = server.accept()
        // read without blocking, so that the wire's reading stops as soon as the wire ends
        client.configureBlocking(false)
        clients.add(client)
        val name = client.remoteAddress.toString()
        logger.info("a client connected from $name")
        // the wire lasts until the client goes or the application exits
        val wireLifetime = application.lifetime.createNested()
        wireLifetime.onTermination { clients.remove(client) }
        val connection = SocketConnection(wireLifetime, name, client)
        val wire = k(name)
        // the first frame that comes is the client's handshake, answered off the reading, which may end the wire
        val frames = CompletableFuture<TransportSession>()
        val handshake = AtomicBoolean()
        frames.complete(TransportSession(wireLifetime, name, client) { frame ->
          if (handshake.compareAndSet(false, true)) frames.thenAcceptAsync { onHandshake(frame, wire, connection, it, wireLifetime) }
        })
        connection.connected.advise(wireLifetime) { state ->
          if (state != ConnectingState && state != ConnectedState) {
            wire.d().value = null
            wireLifetime.terminate()
          }
        }
      }
      catch (e: IOException) {
        if (server.isOpen) logger.warn("accepting a client failed", e)
      }
    }
  }

  /**
   * Answers a client's handshake on [wire], hands the wire to its handler, tells the client the handler's decision and, when
   * the client is taken, starts its session: the client that joins with the host's link controls the host.
   */
  private fun onHandshake(frame: DataFrame, wire: k, connection: SocketConnection, frames: TransportSession, wireLifetime: LifetimeDefinition) {
    val handshake = Handshake.receive(frame)
    Handshake.answer(frames, handshake != null)
    if (handshake == null) {
      logger.warn("$wire sent no handshake")
      wireLifetime.terminate()
      return
    }
    wire.d().value = Y(connection::close)
    val config = ConnectionConfig(handshake.clientId, handshake.request.clientName, handshake.token)
    val handler = WireConnectionHandler(connectionHandler, config, false)
    wireLifetime.onTermination { handler.close() }
    handler.connect(wire, config).thenAccept { decision ->
      logger.info("the connection of ${config.clientName()} ($wire) is $decision")
      Handshake.decide(frames, decision)
      if (decision != B.ACCEPTED) return@thenAccept wireLifetime.terminate()
      val session = wireLifetime.createNested()
      sessions[handler] = session
      val appSession = startRemoteClientSession(ClientId(wire.toString()), true, Protocol(), session, ClientSessionSteps)
      ClientConnectionService.instance.getForSession(appSession).d_6().a(e(wire))
      logger.info("the session of ${appSession.clientId} has started")
    }
  }

  private val connectionHandler = object : ConnectionHandler {
    /** Nobody is at the host's screen to ask: a client is taken when it joins with the token of the host's link. */
    override fun askForConfirmationIfNeeded(sessionId: String, config: ConnectionConfig, wire: k,
                                            future: CompletableFuture<ConnectionState>) {
      future.complete(if (config.joinToken() == details?.joinToken) ConnectionState.ACCEPTED else ConnectionState.DECLINED)
    }

    /** The wire of [handler] has ended: so does its client's session. */
    override fun onHandlerTerminated(handler: WireConnectionHandler) {
      logger.info("the connection of ${handler.getClientName()} has ended")
      sessions.remove(handler)?.terminate()
    }
  }

  /** The link that a client joins this host with, once the unattended mode listens. */
  fun remoteDevDirectLink(): String? {
    val details = details ?: return null
    return "tcp://${details.address.first.hostAddress}:${details.address.second}#token=${details.joinToken}"
  }

  fun openProject(projectPath: String): Project =
    ProjectManager.getInstance().loadAndOpenProject(projectPath) ?: throw IllegalStateException("cannot open the project in $projectPath")

  /** Logs how the sessions of the host's clients start, and ends a project session whose start failed. */
  private object ClientSessionSteps : RemoteClientSessionListener {
    override fun beforeProjectSessionInitialized(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl) {}

    override fun beforeFirstClientCreatedAsync(): Promise<Unit> = resolvedPromise(Unit)

    override fun clientProjectSessionCreated(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl) {
      logger.info("the session of ${session.appSession.clientId} in ${session.project.basePath} is created")
    }

    override fun clientProjectSessionCreateFailed(lifetimeDefinition: LifetimeDefinition, error: Throwable) {
      logger.warn("a client's project session was not created", error)
      lifetimeDefinition.terminate()
    }

    override fun afterClientCreateAsync(): Promise<Unit> = resolvedPromise(Unit)

    override fun clientProjectSessionPreloaded(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) {
      logger.info("the session of ${session.appSession.clientId} in ${session.project.basePath} is ready")
    }

    override fun clientProjectSessionPreloadFailed(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl,
                                                   solution: Solution, error: Throwable) {
      logger.warn("the session of ${session.appSession.clientId} in ${session.project.basePath} failed to preload", error)
      lifetimeDefinition.terminate()
    }
  }

  companion object {
    private val logger = Logger.getInstance(UnattendedModeManagerImpl::class.java)

    /** The path that the project's link names, kept on the project that the host opened. */
    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String> = Key.create("unattended host project link")

    /** Whether the host trusts every project that it opens; set before the start to have it so. */
    @JvmStatic
    var shouldTrustAllProjects: Boolean = false

    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = service()

    /** Reads `true` and `false`, in any case, and numbers, where 0 is false; anything else is null. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? {
      val text = value?.trim() ?: return null
      return text.toBooleanStrictOrNull() ?: text.lowercase().toBooleanStrictOrNull() ?: text.toLongOrNull()?.let { it != 0L }
    }
  }
}
