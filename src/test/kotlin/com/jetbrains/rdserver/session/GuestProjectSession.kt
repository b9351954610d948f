package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.waitFor
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocol
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** A guest joins the open project while [lifetime] lives; returns its project session once its services are made. */
fun joinOpenProjectAsGuest(lifetime: LifetimeDefinition): RemoteProjectSessionImpl {
  val preloaded = CompletableFuture<RemoteProjectSessionImpl>()
  val steps = object : RemoteClientSessionListener by QuietSessionSteps {
    override fun clientProjectSessionPreloaded(lifetimeDefinition: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) {
      preloaded.complete(session)
    }
  }
  val client = startRemoteClientSession(ClientId("guest"), false, Protocol(), lifetime, steps)
  val solutions = client.protocol.solutionModel.solutions
  waitFor { solutions.isNotEmpty() }
  solutions.values.single().solutionLifecycle.readyForExtsRegistration.set(true)
  return preloaded.get(10, TimeUnit.SECONDS)
}
