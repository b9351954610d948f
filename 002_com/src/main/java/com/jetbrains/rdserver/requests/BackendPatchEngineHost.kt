package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.patchEngineModel
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

/** The patch engine of the client of [session]: its patches go to the client's patch engine model; its sessions are opened from [scope], which ends with the client's session. */
class BackendPatchEngineHost(session: ClientAppSession, val scope: CoroutineScope) {
  val engine: RdPatchEngine = RdPatchEngine { session.protocol.patchEngineModel.patches.fire(it) }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service()
  }
}

/** The patch engine of this session's client. */
val ClientAppSession.engine: PatchEngine get() = BackendPatchEngineHost.getInstance(this).engine
