package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import java.util.concurrent.CancellationException

private val LOG = Logger.getInstance("#com.jetbrains.rdserver.session")

/**
 * Starts the session of a remote client that joined the host over [protocol]: its session in the application, kept while
 * [lifetime] lives, and its session in each open project, shared with the client as a solution and started once the client
 * is ready for it. [listener] is told of each step.
 */
fun startRemoteClientSession(clientId: ClientId, isController: Boolean, protocol: IProtocol, lifetime: Lifetime,
                             listener: RemoteClientSessionListener): RemoteAppSessionImpl {
  val appSession = RemoteAppSessionImpl(clientId, isController, protocol)
  service<ClientSessionsManager>().registerAppSession(appSession, lifetime)
  val listenerManager = PerClientProtocolExtListenerManager(appSession, lifetime)
  listenerManager.startDeliveringMessages()
  ProjectManager.getInstance().openProjects.forEachIndexed { id, project ->
    val projectLifetime = lifetime.createNested()
    val projectSession = RemoteProjectSessionImpl(appSession, project, projectLifetime)
    val solution = Solution(projectLifetime, protocol)
    projectLifetime.launch {
      try {
        ProjectSessionInitializer(listener, projectLifetime, projectSession)()
        val solutions = protocol.solutionModel.solutions
        solutions[id] = solution
        projectLifetime.onTermination { solutions.remove(id) }
        AwaitExtsRegistration(solution)()
        with(SessionStarter(appSession, listenerManager, projectSession, solution, listener, projectLifetime)) { start() }
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.warn("the session of $clientId in ${project.basePath} failed to start", e)
        projectLifetime.terminate()
      }
    }
  }
  return appSession
}
