package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

private val LOG = Logger.getInstance("#com.jetbrains.rdserver.session")

/** Starts the client's session in a project, once for each project. */
internal class ProjectSessionStarts(
  private val appSession: RemoteAppSessionImpl,
  private val lifetime: Lifetime,
  private val listener: RemoteClientSessionListener,
) {
  private val listenerManager = PerClientProtocolExtListenerManager(appSession, lifetime)
  private val started = ConcurrentHashMap.newKeySet<Project>()

  fun startDeliveringMessages() = listenerManager.startDeliveringMessages()

  /**
   * Shares [project] with the client as a solution under its protocol id, and starts the client's session in it once the
   * client is ready for it; the session ends with the project or with [within], and a session whose start fails ends.
   */
  fun start(project: Project, within: Lifetime = lifetime) {
    if (!started.add(project)) return
    val projectLifetime = within.createNested()
    // the session ends with the project; the link to the project's lifetime ends with the session
    val projectLink = project.lifetime.createNested()
    projectLink.onTermination { projectLifetime.terminate() }
    projectLifetime.onTermination { projectLink.terminate() }
    projectLifetime.onTermination { started.remove(project) }
    val projectSession = RemoteProjectSessionImpl(appSession, project, projectLifetime)
    val solution = Solution(projectLifetime, appSession.protocol)
    projectLifetime.launch {
      try {
        ProjectSessionInitializer(listener, projectLifetime, projectSession)()
        val id = project.getOrCreateRdProjectId().value
        val solutions = appSession.protocol.solutionModel.solutions
        solutions[id] = solution
        projectLifetime.onTermination { solutions.remove(id) }
        project.service<ClientSessionsManager>().registerProjectSession(projectSession, projectLifetime)
        AwaitExtsRegistration(solution)()
        with(SessionStarter(appSession, listenerManager, projectSession, solution, listener, projectLifetime)) { start() }
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.warn("the session of ${appSession.clientId} in ${project.basePath} failed to start", e)
        projectLifetime.terminate()
      }
    }
  }
}

internal val projectSessionStartsKey = Key.create<ProjectSessionStarts>("rdserver.session.projectSessionStarts")

/**
 * Starts the session of a remote client that joined the host over [protocol]: its session in the application, kept while
 * [lifetime] lives, and its session in each open project and in each project opened later. [listener] is told of each step.
 */
fun startRemoteClientSession(clientId: ClientId, isController: Boolean, protocol: IProtocol, lifetime: Lifetime,
                             listener: RemoteClientSessionListener): RemoteAppSessionImpl {
  val appSession = RemoteAppSessionImpl(clientId, isController, protocol)
  val starts = ProjectSessionStarts(appSession, lifetime, listener)
  appSession.putUserData(projectSessionStartsKey, starts)
  service<ClientSessionsManager>().registerAppSession(appSession, lifetime)
  starts.startDeliveringMessages()
  val connection = ApplicationManager.getApplication().messageBus.connect()
  connection.subscribe(DefaultProjectListener.TOPIC, DefaultProjectSessionListener(appSession, lifetime.createNested()))
  lifetime.onTermination { connection.disconnect() }
  ProjectManager.getInstance().openProjects.forEach { starts.start(it) }
  return appSession
}

/** Starts, in a project that opens, the session of each remote client that has joined the host. */
internal class RemoteClientProjectSessionsActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    for (session in service<ClientSessionsManager>().getAppSessions(ClientKind.REMOTE)) {
      session.getUserData(projectSessionStartsKey)?.start(project)
    }
  }
}
