package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.waitFor
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** What a client that joined the host's one open project sees: its protocol, the shared project, and its session there. */
class JoinedProject(val protocol: IProtocol, val solution: Solution, val session: RemoteProjectSessionImpl)

/** As the client [clientId]: joins the host's one open project while [lifetime] lives, once its session there has started. */
fun joinOpenProject(clientId: ClientId, isController: Boolean, lifetime: LifetimeDefinition): JoinedProject {
  val started = CompletableFuture<RemoteProjectSessionImpl>()
  val steps = object : RemoteClientSessionListener by QuietSessionSteps {
    override fun clientProjectSessionPreloaded(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) {
      started.complete(session)
    }
  }
  val client = startRemoteClientSession(clientId, isController, Protocol(), lifetime, steps)
  val solutions = client.protocol.solutionModel.solutions
  waitFor { solutions.isNotEmpty() }
  val solution = solutions.values.single()
  solution.solutionLifecycle.readyForExtsRegistration.set(true)
  return JoinedProject(client.protocol, solution, started.get(10, TimeUnit.SECONDS))
}
