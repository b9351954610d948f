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
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.ports.RemDevPort
import com.jetbrains.rdserver.session.startRemoteClientSession
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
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
  private val clients = CopyOnWriteArrayList<Socket>()

  /**
   * Listens for clients on [address] (the loopback address when it is null) and [port], until the
   * application exits. Once listening, a later call returns the same details.
   */
  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: RemDevPort): DirectLinkDetails {
    details?.let { return it }
    val server = ServerSocket(port.number, 50, address ?: InetAddress.getLoopbackAddress())
    val listener = Thread({ acceptClients(server) }, "unattended host listener on ${server.localPort}").apply { isDaemon = true }
    application.lifetime.onTermination {
      server.close()
      // the port is let go once the listener has left accept
      listener.join()
      clients.forEach(Socket::close)
    }
    val token = ByteArray(24).also(SecureRandom()::nextBytes)
    val result = DirectLinkDetails(server.inetAddress to server.localPort, Base64.getUrlEncoder().withoutPadding().encodeToString(token))
    listener.start()
    details = result
    return result
  }

  private fun acceptClients(server: ServerSocket) {
    while (!server.isClosed) {
      try {
        val client = server.accept()
        clients.add(client)
        logger.info("a client connected from ${client.remoteSocketAddress}")
        // the client that joins with the host's link controls the host; its session lasts until it goes or the application exits
        val session = application.lifetime.createNested()
        session.onTermination {
          clients.remove(client)
          client.close()
        }
        startRemoteClientSession(ClientId(client.remoteSocketAddress.toString()), true, Protocol(), session, ClientSessionSteps)
        Thread({ endWhenGone(client, session) }, "unattended host client ${client.remoteSocketAddress}").apply { isDaemon = true }.start()
      }
      catch (e: IOException) {
        if (!server.isClosed) logger.warn("accepting a client failed", e)
      }
    }
  }

  /** Ends [session] once [client] has closed its side; the protocol doesn't read from the socket, so what comes is let go. */
  private fun endWhenGone(client: Socket, session: LifetimeDefinition) {
    try {
      client.getInputStream().use { input -> while (input.read(ByteArray(4096)) >= 0) continue }
    }
    catch (e: IOException) {
      logger.debug("the connection of ${client.remoteSocketAddress} ended: ${e.message}")
    }
    finally {
      session.terminate()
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
