package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

class QuicClientStreamTransportTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun end() = lifetime.terminate()

  @Test
  fun `a QUIC connection stops where the native quiche library is loaded, which these machines don't have`() {
    val loopback = InetAddress.getLoopbackAddress()
    val socket = DatagramSocketWrapper(lifetime, InetSocketAddress(loopback, 0))
    val peer = DatagramSocketWrapper(lifetime, InetSocketAddress(loopback, 0))
    assertThrows<UnsatisfiedLinkError> {
      QuicClientStreamTransport(lifetime, socket, peer.localAddress!!, "localhost", Duration.ofSeconds(1))
    }
  }
}
