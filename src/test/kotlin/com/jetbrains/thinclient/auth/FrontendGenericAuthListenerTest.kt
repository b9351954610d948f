package com.jetbrains.thinclient.auth

import com.intellij.auth.GenericAuthProvider
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.AuthModel
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.AuthModelResponse
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** The authentication provider that the tests' plugin.xml registers. */
class TestAuthProvider : GenericAuthProvider {
  override val id = "test"
  override suspend fun getAuthData(request: String) = "token for $request"
}

class FrontendGenericAuthListenerTest : HostApplicationTest() {
  @Test
  fun `the host's authentication request is answered by the client's provider of that id, and by none for an unknown id`() {
    val protocol = Protocol()
    PerClientProtocolExtListenerManager(RemoteAppSessionImpl(ClientId("client"), true, protocol), clientLifetime).startDeliveringMessages()
    val model = protocol.getOrCreateExtension(AuthModel::class) { AuthModel() }

    assertEquals(AuthModelResponse("token for repo"), runBlocking { model.getAuthData.startSuspending(AuthModelRequest("test", "repo")) })
    assertEquals(AuthModelResponse(null), runBlocking { model.getAuthData.startSuspending(AuthModelRequest("other", "repo")) })
  }
}
