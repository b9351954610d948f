package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rdclient.client.clientProtocolKey
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.Base64
import java.util.concurrent.TimeUnit

/** The client's end of SSH agent forwarding: the host's requests over the session's model, answered by the agent that the user allows. */
class SshAgentProxyEndPointTest : HostApplicationTest() {
  private val sessionLifetime = clientLifetime
  private val requester = SshRequesterProcessInfo(42, "ssh", "ssh host", null)

  /** As the client's connection: its session talks to the host over a protocol, and the session listeners are told. */
  private fun startSession(): SshAgentProxyModel {
    val protocol = Protocol()
    val session = application.getService(ClientSessionsManager::class.java).localSession
    session.putUserData(clientProtocolKey, protocol)
    application.messageBus.syncPublisher(ClientSessionListener.TOPIC).appSessionInitialized(sessionLifetime, session)
    return protocol.sshAgentProxyModel
  }

  @Test
  fun `with forwarding off the host is told so, gets no keys and no signature, until the user turns it on`() = runBlocking {
    val model = startSession()
    assertFalse(model.enabled.value)
    assertEquals(emptyList<Any>(), model.requestIdentities.startSuspending(RequestIdentitiesArg(requester)))
    assertInstanceOf(FailureSignRequestResult::class.java,
                     model.signRequest.startSuspending(SignRequestArg(ByteArray(0), ByteArray(0), 0u, requester, null)))

    SshAgentForwardingSettings.getInstance().forwardingEnabled = true
    assertTrue(model.enabled.value)
  }

  @Test
  fun `a key allowed for the session lists and signs through an agent of the client's own`(@TempDir dir: Path) = runBlocking {
    val keygen = ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-C", "allowed key", "-f", "key").directory(dir.toFile()).start()
    assertTrue(keygen.waitFor(30, TimeUnit.SECONDS))
    val settings = SshAgentForwardingSettings.getInstance()
    settings.forwardingEnabled = true
    settings.setCurrentSessionParams(ConnectionParams(ForwardingType.SpecifiedKey, dir.resolve("key").toString()))
    val model = startSession()

    val keys = model.requestIdentities.startSuspending(RequestIdentitiesArg(requester))
    val publicKey = Base64.getDecoder().decode(Files.readString(dir.resolve("key.pub")).split(" ")[1])
    assertEquals(1, keys.size)
    assertArrayEquals(publicKey, keys.single().pubKeyBlob)
    val signed = model.signRequest.startSuspending(SignRequestArg(publicKey, "data".toByteArray(), 0u, requester, null))
    assertTrue(signed is SuccessSignRequestResult)
  }

  @Test
  fun `a key that is gone is asked about again, and the request dialog stops at its hidden layout names`() = runBlocking {
    val settings = SshAgentForwardingSettings.getInstance()
    settings.forwardingEnabled = true
    settings.setCurrentSessionParams(ConnectionParams(ForwardingType.SpecifiedKey, "/no/such/key"))
    val model = startSession()

    val error = assertThrows<Throwable> { model.requestIdentities.startSuspending(RequestIdentitiesArg(requester)) }
    val cause = generateSequence(error) { it.cause }.last()
    assertTrue(cause is IllegalArgumentException)
    assertTrue(cause.message!!.startsWith("cannot add to layout: unknown constraint"), cause.message)
  }
}
