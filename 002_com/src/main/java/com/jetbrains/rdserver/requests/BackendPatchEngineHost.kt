package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerImpl
import com.intellij.openapi.util.Key
import com.intellij.util.application
import com.jetbrains.rd.ide.model.patchEngineModel
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

/** The patch engine of the client of [session]: its patches go to the client's patch engine model. */
class BackendPatchEngineHost(session: ClientAppSession) {
  val engine: RdPatchEngine = RdPatchEngine { session.protocol.patchEngineModel.patches.fire(it) }

  /** Where the engine's sessions are opened from; it ends with the application. */
  val scope: CoroutineScope get() = (application as ComponentManagerImpl).coroutineScope

  companion object {
    private val hostKey = Key.create<BackendPatchEngineHost>("rdserver.requests.patchEngineHost")

    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = synchronized(session) {
      session.getUserData(hostKey) ?: BackendPatchEngineHost(session).also { session.putUserData(hostKey, it) }
    }
  }
}

/** The patch engine of this session's client. */
val ClientAppSession.engine: PatchEngine get() = BackendPatchEngineHost.getInstance(this).engine
