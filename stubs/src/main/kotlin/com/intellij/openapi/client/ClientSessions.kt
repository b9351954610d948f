// Stand-in for the IDE platform's client sessions: the application keeps a session for each client
// that works in it (the local user, and each remote client while it is connected), found by kind or id; each project
// keeps the project sessions of the local user and of the remote clients that work in it. An application session is a
// container of the services that its client gets for itself; the local user's are the application's own.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.CopyOnWriteArrayList

interface ClientAppSession : ClientSession, ComponentManager {
  /** Whether this client controls the host (rather than joining it as a guest). */
  val isController: Boolean

  /** Whether this client owns the host: the local user, or the client that controls it. */
  val isOwner: Boolean get() = isController

  val isRemote: Boolean get() = !isLocal

  /** The client's name, as its users know it. */
  val name: String get() = clientId.value

  /** Whether this client joined the host as a guest. */
  val isGuest: Boolean get() = ClientKind.GUEST.matches(this)

  /** This client's sessions in the open projects. */
  val projectSessions: List<ClientProjectSession>
    get() = ProjectManager.getInstance().openProjects.mapNotNull { ClientSessionsManager.getProjectSession(it, clientId) }
}

enum class ClientKind {
  REMOTE,
  GUEST;

  fun matches(session: ClientAppSession): Boolean = when (this) {
    REMOTE -> !session.isLocal
    GUEST -> !session.isLocal && !session.isController
  }
}

@Service
class ClientSessionsManager() {
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  /** The project's own manager, holding the project session of the local user. */
  constructor(project: Project) : this() {
    projectSessions.add(LocalProjectSession(project))
  }

  private val sessionsState = MutableStateFlow<List<ClientAppSession>>(emptyList())
  private val sessions: List<ClientAppSession> get() = sessionsState.value

  /** The sessions of the remote clients, as they come and go. */
  val appSessions: StateFlow<List<ClientAppSession>> get() = sessionsState

  /** The session of the user who works at this machine. */
  val localSession: ClientAppSession = LocalAppSession()

  /** Keeps [session] while [lifetime] lives, and disposes of it (with its services) when [lifetime] ends. */
  fun registerAppSession(session: ClientAppSession, lifetime: Lifetime) {
    sessionsState.update { it + session }
    lifetime.onTermination {
      sessionsState.update { it - session }
      Disposer.dispose(session)
    }
  }

  /** Keeps the project session [session] of a client in this manager's project while [lifetime] lives. */
  fun registerProjectSession(session: ClientProjectSession, lifetime: Lifetime) {
    projectSessions.add(session)
    lifetime.onTermination { projectSessions.remove(session) }
  }

  fun getAppSessions(kind: ClientKind): List<ClientAppSession> = sessions.filter(kind::matches)

  companion object {
    /** The application session of the client [clientId], or null if that client is not connected. */
    @JvmStatic
    fun getAppSession(clientId: ClientId): ClientAppSession? {
      val manager = ApplicationManager.getApplication().getService(ClientSessionsManager::class.java)
      return if (manager.localSession.clientId == clientId) manager.localSession else manager.sessions.firstOrNull { it.clientId == clientId }
    }

    /** The sessions in [project] of the clients of [kind]. */
    @JvmStatic
    fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
      project.getService(ClientSessionsManager::class.java).projectSessions.filter { kind.matches(it.appSession) }

    /** The session of the client [clientId] in [project], or null if that client has none there. */
    @JvmStatic
    fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
      project.getService(ClientSessionsManager::class.java).projectSessions.firstOrNull { it.clientId == clientId }
  }
}

private class LocalProjectSession(override val project: Project) : ClientProjectSession {
  override val clientId: ClientId get() = ClientId.localId
}

private class LocalAppSession : UserDataHolderBase(), ClientAppSession {
  private val application: Application get() = ApplicationManager.getApplication()
  override val clientId: ClientId get() = ClientId.localId
  override val isLocal: Boolean get() = true
  override val isController: Boolean get() = true
  override fun <T : Any> getService(serviceClass: Class<T>): T = application.getService(serviceClass)
  override val messageBus: MessageBus get() = application.messageBus
  override val isDisposed: Boolean get() = application.isDisposed
  override fun dispose() {}
}

object ClientSessionsUtil {
  /** The session of the client that the calling code works for ([ClientId.current]); the local one when no other is current. */
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: application.getService(ClientSessionsManager::class.java).localSession

  /** The session in [project] of the client that the calling code works for; the local user's when no other is current. */
  @JvmStatic
  fun getCurrentSession(project: Project): ClientProjectSession =
    ClientSessionsManager.getProjectSession(project, ClientId.current) ?: ClientSessionsManager.getProjectSession(project, ClientId.localId)!!

  /** The sessions in [project] of the clients of [kind]. */
  @JvmStatic
  fun sessions(project: Project, kind: ClientKind): List<ClientProjectSession> = ClientSessionsManager.getProjectSessions(project, kind)

  @JvmStatic
  fun sessions(application: Application, kind: ClientKind): List<ClientAppSession> =
    application.getService(ClientSessionsManager::class.java).getAppSessions(kind)

  /** Runs [action] for each session of [kind], one after another. */
  suspend fun forEachSessionSuspending(application: Application, kind: ClientKind, action: suspend (ClientAppSession) -> Unit) {
    sessions(application, kind).forEach { action(it) }
  }

  @JvmStatic
  fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) =
    sessions(application, kind).forEach(action)
}
