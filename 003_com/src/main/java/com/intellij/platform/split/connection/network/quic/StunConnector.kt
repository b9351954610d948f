/*
 * Finds the public address and port that a NAT maps a local UDP socket to, by sending STUN binding
 * requests to STUN or TURN servers and reading the mapped address from their replies.
 * maintainStunServerConnection starts one daemon thread per server that resends a single encoded
 * request every pingDelay while the lifetime lives, and registers a packet handler that completes
 * a future with each mapped address it decodes. getStunnedAddress runs this for a list of servers
 * under a nested lifetime and returns the first address reported, or null on timeout or when the
 * combined server futures fail. It then terminates the nested lifetime, which stops every ping
 * loop. Log text comes from decodeString, which decodes entries of encodedStrings on first use and
 * caches them.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

/**
 * STUN (Session Traversal Utilities for NAT) is a protocol designed to facilitate communication
 * between devices behind Network Address Translation (NAT).
 *
 * Its main functions are:
 * - Checking whether an endpoint is behind NAT.
 * - Discovering the public IP address
 * and port mapping of a device behind a NAT.
 *
 * ---------
 *
 * TURN (Traversal Using Relays around NAT) is a protocol used to facilitate communication
 * between devices behind NATs and firewalls when direct peer-to-peer communication is not possible.
 *
 * It enables communication by setting up a relay server
 * that forwards traffic between devices, allowing them to communicate as if they were directly connected.
 *
 * ---------
 *
 * For the purposes of this class, we treat these two protocols as interchangeable.
 */
object StunConnector {
  // Encoded string table, decoded in two passes with different keys
  private val encodedStrings: Array<String?> = run {
    // Up to 38 decoded chunks are stored in order; count is the next free slot.
    val table = arrayOfNulls<String>(38)
    var count = 0
    var data = ""
    var chunkLength = 8
    var key = 61
    var position = -1
    var secondPass = false
    while (true) {
      // Stops as soon as the current input holds no characters, so no chunk is read from it.
      if (data.isEmpty()) break
      // position starts at -1, so the first chunk begins at index 0; every later chunk is preceded
      // by one character holding its length, which this increment skips.
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      for (index in chars.indices) {
        // The mask repeats every 7 characters of a chunk and is combined with the pass key, e.g.
        // index 9 gives 9 % 7 = 2, mask 88, and with key 61 each such character is xored with 61
        // xor 88 = 101.
        val mask = when (index % 7) {
          0 -> 78
          1 -> 77
          2 -> 88
          3 -> 52
          4 -> 96
          5 -> 27
          else -> 120
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
      }
      table[count++] = String(chars).intern()
      // After the chunk, the character at position is the next chunk's length; position stays on
      // it and the increment at the top of the loop steps past it.
      position += chunkLength
      if (position < data.length) {
        chunkLength = data[position].code
        continue
      }
      // Once the first input is used up, a second pass runs with chunk length 9 and key 14;
      // running out of the second input ends the loop.
      if (secondPass) {
        break
      }
      secondPass = true
      data = ""
      chunkLength = 9
      key = 14
      position = -1
    }
    // Slots never filled stay null, and decodeString returns an empty string for them.
    table
  }

  /**
   * Cache parallel to encodedStrings, filled lazily by decodeString so each entry is decoded at
   * most once.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(38)

  private val logger: Logger = Logger.getInstance(javaClass)

  /**
   * One ice4j StunStack is shared by every call and is used here only to encode the binding
   * request into bytes.
   */
  private val stunStack = StunStack()

  /**
   * `publicIp:publicPort` for the specific Ip Address from this machine to the STUN server host.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1)): CompletableFuture<InetSocketAddress> {
    // Only the low 32 bits matter, because the seed is narrowed with toInt() and passed as the
    // salt to decodeString.
    val seed = 111451324500996L
    // Completed by the packet handler with the first mapped address; later replies call complete
    // again, which has no effect once it is done. No path here completes it exceptionally, so it
    // stays pending if no reply arrives.
    val stunnedAddressFuture = CompletableFuture<InetSocketAddress>()

    // The thread name is a decoded prefix plus the local socket address, and it also prefixes this
    // thread's log lines.
    val threadName = decodeString(-1218164580 - -17161, 1218164580 - 29953, seed.toInt()) + socket.localAddress
    // A daemon thread, so a running ping loop does not keep the JVM alive on its own.
    val outboundStunThread = thread(name = threadName, isDaemon = true) {
      val threadSeed = 27348218205366L
      try {
        logger.info(decodeString(2133557460 - 28092, -2133557460 - -28498, threadSeed.toInt()) + stunTurnUrl)

        // The host is resolved once per call; a resolution failure reaches the outer Throwable
        // handler, is logged as an error and ends the thread without completing the future.
        val targetAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

        // Leaves before any handler is registered or packet sent if the lifetime has already
        // ended.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decodeString(2133557460 - 28085, 2133557460 - 31558, threadSeed.toInt()))
          return@thread
        }

        // The handler is registered before the first send so the reply to the first request cannot
        // arrive unobserved.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) {
          stunnedAddressFuture.complete(it)
        }

        // The binding request with its change-request attribute is built and encoded only once,
        // and the same bytes are resent on every iteration.
        val turnRequestBytes = TurnRequestCreator.create(decodeString(2133557460 - 28086, -2133557460 - -16525, threadSeed.toInt())) {
          MessageFactory.createBindingRequest().also { message ->
            message.putAttribute(AttributeFactory.createChangeRequestAttribute() as Attribute)
          }
        }.encode(stunStack)

        // Thread.interrupted() also clears the interrupt flag, so the loop checks it and exits as
        // soon as the thread has been interrupted.
        while (lifetime.isAlive && !Thread.interrupted()) {
          logger.trace {
            decodeString(2133557460 - 28087, 2133557460 - 644, threadSeed.toInt()) + stunTurnUrl.protocol.name +
            decodeString(2133557460 - 28088, 2133557460 - 15717, threadSeed.toInt()) + socket.localAddress +
            decodeString(2133557460 - 28113, -2133557460 - -21604, threadSeed.toInt()) + targetAddress
          }
          // A failed send is logged at debug level and the loop keeps going, so a transient socket
          // error does not stop the pings.
          try {
            socket.send(turnRequestBytes, targetAddress)
          }
          catch (t: Throwable) {
            logger.debug(
              decodeString(2133557460 - 28114, -2133557460 - -12345, threadSeed.toInt()) + stunTurnUrl.protocol.name +
              decodeString(2133557460 - 28115, 2133557460 - 28525, threadSeed.toInt()) + socket.localAddress +
              decodeString(2133557460 - 28116, -2133557460 - -16429, threadSeed.toInt()) + targetAddress +
              decodeString(2133557460 - 28109, 2133557460 - 30339, threadSeed.toInt()) + t.message, t)
          }
          // With the default pingDelay of one second this sends one request per second; an
          // interrupt during the sleep throws InterruptedException, caught below.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (_: InterruptedException) {
        // Interruption is the expected way to stop, so it is only traced.
        logger.trace { threadName + decodeString(2133557460 - 28110, 2133557460 - 268, threadSeed.toInt()) }
      }
      catch (e: Throwable) {
        // Any other failure is logged as an error and ends the thread, leaving the returned future
        // incomplete.
        logger.error(threadName + decodeString(2133557460 - 28111, -2133557460 - -7916, threadSeed.toInt()) + e.message, e)
      }
    }

    // Ties the thread's end to the lifetime: termination passes the thread to
    // ThreadUtil.gracefullyJoinThread.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(outboundStunThread)
    }
    // Returned at once while the thread keeps pinging in the background.
    return stunnedAddressFuture
  }


  /**
   * Retrieves a stunned address from the provided STUN server URLs and socket.
   * The method attempts to maintain STUN server connections, gather external addresses,
   * and returns the first successfully retrieved address within the specified timeout.
   *
   * @param lifetime The lifetime in which the operation is executed. It manages the duration of servers and sockets.
   * @param servers A list of URLs for STUN servers to connect and fetch the address.
   * @param socket The datagram socket wrapper used for maintaining the STUN server connection.
   * @param timeout The maximum time to wait for any server to provide an address. Defaults to four seconds.
   * @return An `InetSocketAddress` representing the external address of the socket if successful, or null if it fails.
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    // Narrowed with toInt() and used as the salt for this method's decodeString calls.
    val seed = 69448655882034L
    // Shared by all servers: the first address from any of them completes it, or null once the
    // combined future fails.
    val stunnedAddressFuture = CompletableFuture<InetSocketAddress?>()
    // start is a Long from ReflectionHelper; later now - start gives the logged stunTime.
    val start = try {
      ReflectionHelper.resolveMethod(-4125855814357614321L, seed).invoke(null, *ReflectionHelper.invocationArguments()) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so the caller sees the exception the invoked method threw.
      throw e.targetException
    }

    // The nested lifetime scopes every thread and packet handler started here; the finally block
    // terminates it on return, timeout or exception.
    val nested = lifetime.createNested()
    try {
      val nestedLifetime: Lifetime = nested.lifetime

      val connections: MutableList<CompletableFuture<InetSocketAddress>> = mutableListOf()
      // Every server gets its own ping thread and handler on the same socket, each handler
      // listening only for packets from that server's address.
      servers.forEach { server ->
        logger.debug { decodeString(965279889, -965290002, seed.toInt()) + server }
        val future = maintainStunServerConnection(nestedLifetime, socket, server)

        // whenComplete returns a new future, and these derived futures are what allOf waits on
        // below.
        connections.add(future.whenComplete { stunnedAddress, throwable ->
          val completionSeed = 117564585365965L
          logger.trace { decodeString(1554421361, 1554438518, completionSeed.toInt()) + stunnedAddress }

          // A failed server is only logged and does not complete the shared future, so the other
          // servers can still answer.
          if (throwable != null) {
            logger.error(decodeString(1554421362, -1554438114, completionSeed.toInt()) + server + "", throwable)
          }
          else {
            val now = try {
              ReflectionHelper.resolveMethod(5782998205701789680L, completionSeed).invoke(null, *ReflectionHelper.invocationArguments()) as Long
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            // Difference of the two Long values, logged with the address and server that answered.
            val stunTime = now - start
            logger.info(decodeString(1554421363, -1554420406, completionSeed.toInt()) + stunnedAddress +
                        decodeString(1554421364, -1554444958, completionSeed.toInt()) + server +
                        decodeString(1554421365, 1554435025, completionSeed.toInt()) + stunTime +
                        decodeString(1554421366, 1554419478, completionSeed.toInt()))
            // The first server to answer wins; later answers are still logged, but complete has no
            // effect on an already completed future.
            stunnedAddressFuture.complete(stunnedAddress)
          }
        })
      }

      // allOf completes only after every server future completes, and completes exceptionally if
      // any of them failed.
      val result = CompletableFuture.allOf(*connections.toTypedArray())
      // Only a failure delivers null early; a normal completion leaves the result to the address
      // that has already arrived.
      result.whenComplete { _, throwable ->
        if (throwable != null) {
          stunnedAddressFuture.complete(null)
        }
      }
      val address = try {
        // Waits at most timeout, four seconds by default, for the first address or the null from a
        // failure.
        withTimeout(timeout) {
          stunnedAddressFuture.await()
        }
      }
      catch (e: TimeoutCancellationException) {
        // A timeout is not an error here: it is logged with the formatted duration and turned into
        // a null result.
        logger.info(decodeString(965279888, -965297002, seed.toInt()) + Formats.formatDuration(timeout))
        null
      }
      // Reached with null either after a timeout or after a server failure, and logs the whole
      // server list.
      if (address == null) {
        logger.info(decodeString(965279903, -965284317, seed.toInt()) + servers)
      }
      return address
    }
    finally {
      // Terminating the nested lifetime makes every ping loop see a dead lifetime and exit, and
      // ends the lifetime given to the packet handlers.
      nested.terminate()
    }
  }

  /**
   * Listens, for the lifetime, to packets from the server's resolved address, decodes each as a
   * STUN message, extracts the mapped public address and passes it to handler for every reply, not
   * only the first.
   */
  private fun addStunPacketsHandler(lifetime: Lifetime,
                                    socketWrapper: IDatagramSocketWrapper,
                                    stunTurnUrl: StunTurnUrl,
                                    handler: (InetSocketAddress) -> Unit) {
    // Captured by the callback, so only the first decoded reply of this registration is logged at
    // info and later ones at trace.
    var mappedAddressLogged = false
    socketWrapper.adviseOnSpecificAddressPackets(lifetime,
                                                 InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { data ->
      val packetSeed = 5834679143664L
      // A packet that fails to decode is logged as a warning and skipped without calling handler.
      val message = try {
        Message.decode(data, 0, data.size)
      }
      catch (e: StunException) {
        logger.warn(decodeString(-2113565835, -2113550468, packetSeed.toInt()), e)
        return@adviseOnSpecificAddressPackets
      }

      // Prefers the MAPPED-ADDRESS attribute and otherwise asks TurnAttributeCollector for the
      // mapped address.
      val mappedAddressAttribute: MappedAddressAttribute? = (message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)
      val publicAddress: TransportAddress = mappedAddressAttribute?.address
                                            ?: TurnAttributeCollector.getMappedAddress(message)
      // Converted to an InetSocketAddress, the type the futures above carry.
      val address = InetSocketAddress(publicAddress.address, publicAddress.port)

      if (!mappedAddressLogged) {
        logger.info(decodeString(-2113565834, -2113545296, packetSeed.toInt()) + stunTurnUrl.protocol.name +
                    decodeString(-2113565839, -2113562908, packetSeed.toInt()) + address)
      }
      else {
        logger.trace {
          decodeString(-2113565836, 2113541502, packetSeed.toInt()) + stunTurnUrl.protocol.name +
          decodeString(-2113565833, -2113546648, packetSeed.toInt()) + address
        }
      }

      mappedAddressLogged = true

      handler(address)
    }
  }

  // Decodes an entry of the encoded string table once and caches it
  private fun decodeString(id: Int, seed: Int, salt: Int): String {
    // The table index is the low 16 bits of id xor salt xor a fixed constant, so different id and
    // salt pairs can select the same entry.
    val index = (id xor salt xor 0xffffc7a5.toInt()) and 0xffff
    // Decoding happens only on a cache miss; later calls with the same index return the cached
    // string.
    if (decodedStrings[index] == null) {
      // A null table slot gives an empty string and is not cached.
      val chars = (encodedStrings[index] ?: return "").toCharArray()
      // The shift comes from a lookup keyed by the low byte of the first character; byte values
      // not listed below use 236.
      val shift = when (chars[0].code and 0xff) {
        0 -> 36
        1 -> 157
        2 -> 48
        3 -> 39
        4 -> 8
        5 -> 124
        6 -> 12
        7 -> 247
        8 -> 61
        9 -> 42
        10 -> 209
        11 -> 245
        12 -> 119
        13 -> 62
        14 -> 52
        15 -> 34
        16 -> 189
        17 -> 186
        18 -> 112
        19 -> 220
        20 -> 1
        21 -> 231
        22 -> 110
        23 -> 106
        24 -> 214
        25 -> 239
        26 -> 233
        27 -> 255
        28 -> 144
        29 -> 237
        30 -> 140
        31 -> 109
        32 -> 5
        33 -> 31
        34 -> 242
        35 -> 95
        36 -> 122
        37 -> 208
        38 -> 20
        39 -> 240
        40 -> 169
        41 -> 111
        42 -> 103
        43 -> 206
        44 -> 47
        45 -> 215
        46 -> 9
        47 -> 121
        48 -> 56
        49 -> 81
        50 -> 135
        51 -> 29
        52 -> 197
        53 -> 203
        54 -> 254
        55 -> 228
        56 -> 137
        57 -> 22
        58 -> 115
        59 -> 207
        60 -> 72
        61 -> 43
        62 -> 133
        63 -> 176
        64 -> 113
        65 -> 25
        66 -> 127
        67 -> 201
        68 -> 46
        69 -> 100
        70 -> 87
        71 -> 199
        72 -> 232
        73 -> 175
        74 -> 89
        75 -> 10
        76 -> 74
        77 -> 251
        78 -> 188
        79 -> 68
        80 -> 205
        81 -> 253
        82 -> 204
        83 -> 173
        84 -> 120
        85 -> 98
        86 -> 19
        87 -> 16
        88 -> 161
        89 -> 160
        90 -> 152
        91 -> 0
        92 -> 15
        93 -> 26
        94 -> 154
        95 -> 102
        96 -> 185
        97 -> 178
        98 -> 125
        99 -> 107
        100 -> 168
        101 -> 142
        102 -> 226
        103 -> 60
        104 -> 33
        105 -> 221
        106 -> 79
        107 -> 143
        108 -> 71
        109 -> 162
        110 -> 149
        111 -> 132
        112 -> 69
        113 -> 159
        114 -> 116
        115 -> 248
        116 -> 27
        117 -> 30
        118 -> 136
        119 -> 163
        120 -> 85
        121 -> 196
        122 -> 223
        123 -> 193
        124 -> 18
        125 -> 40
        126 -> 230
        127 -> 179
        128 -> 187
        129 -> 92
        130 -> 212
        131 -> 96
        132 -> 70
        133 -> 41
        134 -> 35
        135 -> 91
        136 -> 4
        137 -> 50
        138 -> 182
        139 -> 147
        140 -> 97
        141 -> 217
        142 -> 94
        143 -> 105
        144 -> 210
        145 -> 45
        146 -> 174
        147 -> 229
        148 -> 252
        149 -> 32
        150 -> 170
        151 -> 129
        152 -> 244
        153 -> 99
        154 -> 38
        155 -> 82
        156 -> 156
        157 -> 146
        158 -> 194
        159 -> 7
        160 -> 78
        161 -> 21
        162 -> 190
        163 -> 192
        164 -> 180
        165 -> 130
        166 -> 88
        167 -> 108
        168 -> 128
        169 -> 23
        170 -> 153
        171 -> 155
        172 -> 44
        173 -> 134
        174 -> 234
        175 -> 138
        176 -> 198
        177 -> 53
        178 -> 238
        179 -> 63
        180 -> 28
        181 -> 191
        182 -> 114
        183 -> 171
        184 -> 177
        185 -> 250
        186 -> 37
        187 -> 222
        188 -> 224
        189 -> 17
        190 -> 167
        191 -> 183
        192 -> 118
        193 -> 54
        194 -> 241
        195 -> 73
        196 -> 66
        197 -> 184
        198 -> 246
        199 -> 172
        200 -> 211
        201 -> 51
        202 -> 77
        203 -> 243
        204 -> 181
        205 -> 75
        206 -> 151
        207 -> 84
        208 -> 58
        209 -> 195
        210 -> 55
        211 -> 93
        212 -> 235
        213 -> 141
        214 -> 65
        215 -> 67
        216 -> 131
        217 -> 148
        218 -> 216
        219 -> 158
        220 -> 164
        221 -> 59
        222 -> 11
        223 -> 6
        224 -> 165
        225 -> 218
        226 -> 123
        227 -> 145
        228 -> 126
        229 -> 64
        230 -> 2
        231 -> 166
        232 -> 3
        233 -> 80
        234 -> 227
        235 -> 49
        236 -> 104
        237 -> 202
        238 -> 14
        239 -> 83
        240 -> 117
        241 -> 57
        242 -> 219
        243 -> 86
        244 -> 225
        245 -> 13
        246 -> 150
        247 -> 90
        248 -> 139
        249 -> 101
        250 -> 200
        251 -> 76
        252 -> 249
        253 -> 213
        254 -> 24
        else -> 236
      }
      // Both starting keys come from seed xor salt minus shift, wrapped into 0..255, e.g. a low
      // byte of 10 with shift 36 gives 10 - 36 = -26, then 230.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // oddKey uses the second byte of mixed in the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys, so each character depends on every
      // earlier decoded character of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits, e.g. 1 becomes 32, then mixes in the
          // character just decoded.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded text is interned and cached at the same index it was read from.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }
}
