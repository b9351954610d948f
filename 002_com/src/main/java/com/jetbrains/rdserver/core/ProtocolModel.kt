package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.getOrCreateRdProjectId

/** The model of this session's project that the host shares with the session's client, over the client's protocol. */
val ClientProjectSession.protocolModel: Solution
  get() {
    val appSession = ClientSessionsManager.getAppSession(clientId) ?: error("$clientId is not connected")
    return appSession.protocol.solutionModel.solutions[project.getOrCreateRdProjectId().value]
           ?: error("${project.basePath} is not shared with $clientId")
  }
