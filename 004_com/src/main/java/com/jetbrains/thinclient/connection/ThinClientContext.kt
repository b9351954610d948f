package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.session.LinkInfo

/** The thin client's connection to its host, once the client has joined it: the host's session, and the link's. */
class ThinClientContext {
  @Volatile
  private var backendSession: BackendSession? = null

  @Volatile
  private var connectionSession: LinkInfo? = null

  fun getBackendSession(): BackendSession = backendSession ?: throw IllegalStateException("the client has joined no host")

  fun getConnectionSession(): LinkInfo? = connectionSession

  /** The client has joined the host of [backendSession] by [link]. */
  fun joined(backendSession: BackendSession, link: LinkInfo) {
    this.backendSession = backendSession
    connectionSession = link
  }

  companion object {
    val instance: ThinClientContext get() = service()
  }
}

/** The client's session on the host [name]: its id, the host's build (null where the host tells none) and whether it controls the host. */
class BackendSession(private val sessionId: String, private val buildNumber: String?, private val controllerMode: Boolean, val name: String) {
  fun sessionId(): String = sessionId

  fun buildNumber(): String? = buildNumber

  fun isControllerMode(): Boolean = controllerMode
}

/** What the thin client knows of the host that it has joined: its [name]. */
class ThinClientInfo(private val name: String) {
  fun name(): String = name

  companion object {
    val current: ThinClientInfo get() = ThinClientInfo(ThinClientContext.instance.getBackendSession().name)
  }
}
