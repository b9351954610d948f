// Stand-in for the client platform's project sessions: a project of this client as the host shares it, and its model on the protocol.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdclient.services.IdeBackend

class FrontendProjectSession(val project: Project)

val Project.frontendProjectSession: FrontendProjectSession
  get() = FrontendProjectSession(this)

/** The model of the session's project that the host put on the project's protocol under the project's id. */
val FrontendProjectSession.protocolModel: Solution
  get() = IdeBackend.getInstance(project).protocol.solutionModel.solutions[project.rdProjectId.value]
          ?: error("${project.basePath} is not shared by the host")

@JvmName("frontendProjectSessionOf")
fun Project.getFrontendProjectSession(): FrontendProjectSession = frontendProjectSession

@JvmName("protocolModelOf")
fun FrontendProjectSession.getProtocolModel(): Solution = protocolModel
