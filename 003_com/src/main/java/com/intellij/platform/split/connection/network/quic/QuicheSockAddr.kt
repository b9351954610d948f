package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** [address] as a native `struct sockaddr` of Linux (`sockaddr_in` or `sockaddr_in6`), as quiche takes it. */
fun getQuicheSockAddr(address: InetSocketAddress): QuicheSockAddr {
  val ip = address.address.address
  val ipv4 = address.address is Inet4Address
  val bytes = ByteBuffer.allocate(if (ipv4) 16 else 28)
  bytes.order(ByteOrder.nativeOrder()).putShort((if (ipv4) AF_INET else AF_INET6).toShort())
  bytes.order(ByteOrder.BIG_ENDIAN).putShort(address.port.toShort())
  if (!ipv4) bytes.putInt(0) // flow info
  bytes.put(ip)
  val memory = Memory(bytes.capacity().toLong())
  memory.write(0, bytes.array(), 0, bytes.capacity())
  return QuicheSockAddr(memory)
}

private const val AF_INET = 2
private const val AF_INET6 = 10

/** A native socket address at [quicheSockAddr]. */
class QuicheSockAddr(val quicheSockAddr: Memory) {
  /** Its length, as `quiche_recv_info` takes it. */
  fun size(): Int = quicheSockAddr.size().toInt()

  /** Its length, as `quiche_connect` takes it. */
  val nativeSize: NativeSize
    get() = NativeSize(quicheSockAddr.size())
}
