package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.DistributedTestModel
import com.jetbrains.rd.ide.model.distributedTestModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.protocol.ProtocolExtListener

/** The host's side of the distributed tests' model of the client of [session]. */
class BackendDistributedTestHost private constructor(private val session: ClientAppSession) {
  private val model: DistributedTestModel get() = session.protocol.distributedTestModel

  private fun bindModel(model: DistributedTestModel) {
    model.syncCall.set(BackendDistributedTestHostBindModelClosure())
  }

  /** Returns once the events sent over the session's protocol before it have been handled. */
  suspend fun syncProtocolEvents() {
    model.syncCall.startSuspending(Unit)
  }

  /** Binds the host of the session to the model once either side creates it. */
  class MyListener : ProtocolExtListener<DistributedTestModel>(DistributedTestModel::class) {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: DistributedTestModel) {
      getInstance(session).bindModel(model)
    }
  }

  companion object {
    private val hostKey = Key.create<BackendDistributedTestHost>("rdserver.distributedTests.host")

    fun getInstance(session: ClientAppSession): BackendDistributedTestHost = synchronized(session) {
      session.getUserData(hostKey) ?: BackendDistributedTestHost(session).also { session.putUserData(hostKey, it) }
    }
  }
}
