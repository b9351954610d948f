/*
 * Keeps a thin client connected to its remote peer. Each new ConnectionInfo from a StateFlow
 * starts a fresh attempt: the factory supplies endpoints, a handshake runs on the endpoint that is
 * picked, and on acceptance that endpoint is attached to the transport and the transport is
 * activated. onWireStateChanged is driven from outside and reports each wire state. It throws on a
 * decline, records telemetry on a failure or loss, and otherwise signals stateEvents, which is
 * what lets the connection loop move on. Log texts come from a lazily decoded string table in the
 * companion object.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.link.ClosedState
import com.intellij.platform.split.connection.link.DeclinedState
import com.intellij.platform.split.connection.link.DisconnectedState
import com.intellij.platform.split.connection.link.FailedState
import com.intellij.platform.split.connection.link.LostState
import com.intellij.platform.split.connection.link.WireState
import com.intellij.platform.split.connection.link.handshake.ConnectionFailure
import com.intellij.platform.split.connection.link.handshake.Handshake
import com.intellij.platform.split.connection.link.handshake.HandshakeAccepted
import com.intellij.platform.split.connection.link.transport.endpoint.ConnectionAttempt
import com.intellij.platform.split.connection.session.ConnectionTypeResolver
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.errors.ConnectionDeclined
import com.jetbrains.thinclient.connection.errors.ConnectionFailed
import com.jetbrains.thinclient.link.remDevLinkFlowType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import kotlin.time.Duration

/**
 * Reads its transport, peer, client id and session key from the context once, at construction.
 */
class ClientConnectionManager(val context: ConnectionContext) {
  /**
   * Each call to next() ends the previous transport lifetime before it hands out a new one, so
   * only the newest attempt stays alive.
   */
  private val lifetimes = SequentialLifetimes(context.lifetime)
  private val transport = context.transport
  private val peerName = context.transport.peerName
  private val clientId = context.transport.clientId
  private val sessionKey = context.linkInfo.sessionKey
  /**
   * A replay of one keeps the latest signal, so a later first() can see it without waiting.
   * DROP_OLDEST means tryEmit never fails for lack of room.
   */
  private val stateEvents = MutableSharedFlow<Unit>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  /**
   * Writes an info line to the companion LOG: a table string, then the peer name, then a second
   * table string, then the message.
   */
  private fun Logger.logInfo(message: String, cause: Throwable? = null) {
    // toInt keeps only the low 32 bits of the literal. decodeString folds this key into both the
    // slot and the masks.
    val key = 5691748870273L.toInt()
    LOG.info(decodeString(-917227860 - -24671, 917227860 - 26564, key) + peerName +
             decodeString(-917227860 - -24668, -917227860 - -24061, key) + message, cause)
  }

  /**
   * Connection steps run in order: gather endpoints, wait for one, handshake, then attach and
   * activate. Any outcome other than acceptance throws ConnectionFailed, so activate is never
   * reached on those paths.
   */
  private suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionInfo) {
    val key = 13203101046187L.toInt()
    val attempt = ConnectionAttempt(transportLifetime)

    val session = ConnectionLinkFactory.create(transportLifetime, connectionSettings, null)
    val endpoints = session.endpoints

    attempt.addEndpoints(endpoints)
    LOG.logInfo(decodeString(-371583450 - -5117, -371583450 - 1750, key))

    // Suspends until the attempt offers an endpoint, bounded by transportLifetime.
    val endpoint = attempt.awaitEndpoint(transportLifetime)
    LOG.info(decodeString(-371583450 - -5118, -371583450 - -7253, key) + peerName +
             decodeString(-371583450 - -5119, 371583450 - 25565, key) + endpoint.name)

    // Handshake.perform has three outcomes here: a ConnectionFailure, an acceptance, or null.
    when (Handshake.perform(clientId, ConnectionRequestProvider.getInstance().request, endpoint)) {
      is ConnectionFailure ->
        throw ConnectionFailed(transport.name + decodeString(-371583450 - -5120, -371583450 - -2850, key))

      is HandshakeAccepted -> {
        LOG.info(transport.peerName + decodeString(-371583450 - -5121, -371583450 - -17029, key) + clientId.value)
        LOG.logInfo(decodeString(-371583450 - -5123, 371583450 - 24183, key) + endpoint.name)
        transport.attach(endpoint)
        LOG.logInfo(decodeString(-371583450 - -5124, -371583450 - 4777, key))

        // Wait until the wire has left the disconnected state
        transport.wireState.nextValue { isNotDisconnected(it) }
      }

      // The chosen endpoint's connection is closed before the exception is thrown.
      null -> {
        endpoint.connection.close()
        throw ConnectionFailed(transport.name + decodeString(-371583450 - -5122, 371583450 - 10145, key))
      }
    }
    // Reached only through the accepted branch, after the wire has left DisconnectedState.
    transport.activate()
  }

  /**
   * The return type is Nothing, so this returns only by exception or cancellation. All of the work
   * runs on Dispatchers.IO.
   */
  suspend fun collectConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing =
    withContext(Dispatchers.IO) {
      observeState(connectionInfoFlow)
      awaitCancellation()
    }

  private suspend fun observeState(connectionInfoFlow: StateFlow<ConnectionInfo>) {
    coroutineScope {
      // collectLatest cancels the connect or wait that is running when a newer ConnectionInfo
      // arrives. lifetimes.next() also ends the old transport lifetime, so at most one attempt is
      // live at a time.
      connectionInfoFlow.collectLatest { connectionInfo ->
        connect(lifetimes.next(), connectionInfo)
        // Holds this connection until onWireStateChanged signals a state other than Disconnected
        // or Declined, or until a newer ConnectionInfo replaces it.
        stateEvents.first()
      }
    }
  }

  /**
   * Only ClosedState, FailedState and LostState reach the emit at the end. DisconnectedState
   * returns early, and DeclinedState throws to the caller. For example, LostState logs, reports
   * ping values, then emits, which completes the wait in observeState.
   */
  fun onWireStateChanged(wireState: WireState) {
    val key = 34457721295572L.toInt()
    LOG.info(decodeString(801361980 - 41707, -801361980 - -32602, key) + wireState)

    when (wireState) {
      DisconnectedState -> return

      is DeclinedState -> {
        // Thrown before the emit, so no stateEvents signal is sent for a decline.
        throw ConnectionDeclined(wireState.reason)
      }

      ClosedState -> {
      }

      is FailedState, LostState -> {
        // The log line wraps the state between two table strings.
        LOG.logInfo(decodeString(801361980 - 41708, -801361980 - -22860, key) + wireState +
                    decodeString(801361980 - 41709, -801361980 - -27823, key))
        // Both ping values are converted with toInt before they are reported, alongside the
        // session key.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
          sessionKey,
          context.pingTracker.pingDirect.value.toInt(),
          context.pingTracker.pingUiThread.value.toInt()
        )
      }
    }
    stateEvents.tryEmit(Unit)
  }

  /**
   * Reports the duration in whole milliseconds, so 1.5 seconds is sent as 1500.
   */
  private fun reportReconnectionSucceeded(reconnectionDuration: Duration) {
    val tracker = context.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      context.linkInfo.connectionKind,
      true,
      sessionKey,
      tracker.pingDirect.value.toInt(),
      tracker.pingUiThread.value.toInt(),
      reconnectionDuration.inWholeMilliseconds,
      ConnectionTypeResolver.resolve(context.linkInfo),
      remDevLinkFlowType
    )
  }

  /**
   * Used as the predicate that connect waits on after attaching.
   */
  private fun isNotDisconnected(state: WireState): Boolean = state != DisconnectedState

  companion object {
    /**
     * Encoded source strings, indexed by the slot that decodeString computes.
     */
    private val encodedStrings: Array<String?>
    /**
     * A cache of decoded strings, filled slot by slot on first use.
     */
    private val decodedStrings = arrayOfNulls<String>(19)

    init {
      // Unpacks the string table: each source is a run of length-prefixed chunks,
      // every character masked with the source's seed and a seven-step pattern.
      val table = arrayOfNulls<String>(19)
      // count is the next free table slot. pos is the index just before the current chunk.
      var count = 0
      var data = ""
      var seed = 102
      var chunkLength = 10
      var pos = -1
      var lastSource = false
      while (true) {
        // The break at this check comes before any chunk is read.
        if (data.isEmpty()) break // the packed table was emptied: every entry reads ""
        // Steps past the length character. From -1, the first chunk starts at 0.
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          // The seven constants cycle by position modulo 7, and each is combined with the current
          // seed.
          val pattern = when (j % 7) {
            0 -> 67
            1 -> 81
            2 -> 112
            3 -> 20
            4 -> 32
            5 -> 26
            else -> 29
          }
          chars[j] = (chars[j].code xor (seed xor pattern)).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        pos += chunkLength
        // The character right after a chunk gives the next chunk's length. For example, a
        // 10-character chunk at 0..9 leaves pos at 10, data[10] is read as the next length, and
        // the next pass starts at 11.
        if (pos < data.length) {
          chunkLength = data[pos].code
          continue
        }
        // A second source is read exactly once, with its own seed and first chunk length, and then
        // the loop stops.
        if (lastSource) break
        data = ""
        seed = 16
        chunkLength = 5
        pos = -1
        lastSource = true
      }
      encodedStrings = table
    }

    private val LOG = Logger.getInstance(Companion::class.java)

    /**
     * Maps index and key to a slot, then decodes that slot once and caches the result. The lowest
     * byte of the first character selects a shift from the table below. The low byte and the
     * second byte of seed xor key, each reduced by the shift, start the masks for even and odd
     * positions.
     */
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot keeps only the low 16 bits and must fall within 0..18, or the array access
      // throws.
      val slot = (index xor key xor -0x75) and 0xffff
      if (decodedStrings[slot] == null) {
        // A missing source returns "" without caching, so that slot is recomputed on every call.
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 118; 1 -> 25; 2 -> 220; 3 -> 213; 4 -> 145; 5 -> 162; 6 -> 236; 7 -> 206
          8 -> 74; 9 -> 217; 10 -> 87; 11 -> 163; 12 -> 170; 13 -> 181; 14 -> 42; 15 -> 143
          16 -> 154; 17 -> 35; 18 -> 73; 19 -> 146; 20 -> 20; 21 -> 47; 22 -> 124; 23 -> 68
          24 -> 141; 25 -> 190; 26 -> 222; 27 -> 55; 28 -> 37; 29 -> 72; 30 -> 116; 31 -> 67
          32 -> 208; 33 -> 99; 34 -> 221; 35 -> 10; 36 -> 188; 37 -> 90; 38 -> 166; 39 -> 110
          40 -> 157; 41 -> 3; 42 -> 49; 43 -> 62; 44 -> 234; 45 -> 19; 46 -> 164; 47 -> 9
          48 -> 229; 49 -> 241; 50 -> 101; 51 -> 76; 52 -> 103; 53 -> 80; 54 -> 15; 55 -> 69
          56 -> 102; 57 -> 2; 58 -> 152; 59 -> 93; 60 -> 211; 61 -> 232; 62 -> 150; 63 -> 225
          64 -> 215; 65 -> 108; 66 -> 192; 67 -> 6; 68 -> 218; 69 -> 151; 70 -> 179; 71 -> 203
          72 -> 176; 73 -> 106; 74 -> 245; 75 -> 133; 76 -> 5; 77 -> 81; 78 -> 95; 79 -> 32
          80 -> 198; 81 -> 161; 82 -> 59; 83 -> 112; 84 -> 230; 85 -> 91; 86 -> 195; 87 -> 249
          88 -> 186; 89 -> 122; 90 -> 24; 91 -> 22; 92 -> 26; 93 -> 153; 94 -> 160; 95 -> 156
          96 -> 223; 97 -> 43; 98 -> 251; 99 -> 180; 100 -> 29; 101 -> 240; 102 -> 185; 103 -> 97
          104 -> 130; 105 -> 227; 106 -> 253; 107 -> 194; 108 -> 172; 109 -> 0; 110 -> 174; 111 -> 244
          112 -> 173; 113 -> 201; 114 -> 219; 115 -> 126; 116 -> 238; 117 -> 94; 118 -> 109; 119 -> 77
          120 -> 34; 121 -> 239; 122 -> 31; 123 -> 177; 124 -> 214; 125 -> 191; 126 -> 88; 127 -> 168
          128 -> 237; 129 -> 121; 130 -> 65; 131 -> 63; 132 -> 182; 133 -> 255; 134 -> 127; 135 -> 12
          136 -> 205; 137 -> 7; 138 -> 53; 139 -> 247; 140 -> 84; 141 -> 16; 142 -> 142; 143 -> 100
          144 -> 52; 145 -> 115; 146 -> 56; 147 -> 210; 148 -> 167; 149 -> 158; 150 -> 189; 151 -> 175
          152 -> 46; 153 -> 248; 154 -> 199; 155 -> 11; 156 -> 40; 157 -> 78; 158 -> 113; 159 -> 105
          160 -> 13; 161 -> 159; 162 -> 212; 163 -> 44; 164 -> 92; 165 -> 107; 166 -> 204; 167 -> 224
          168 -> 202; 169 -> 187; 170 -> 209; 171 -> 18; 172 -> 70; 173 -> 183; 174 -> 64; 175 -> 216
          176 -> 184; 177 -> 75; 178 -> 200; 179 -> 27; 180 -> 36; 181 -> 148; 182 -> 114; 183 -> 193
          184 -> 131; 185 -> 171; 186 -> 60; 187 -> 129; 188 -> 8; 189 -> 17; 190 -> 169; 191 -> 243
          192 -> 147; 193 -> 155; 194 -> 79; 195 -> 165; 196 -> 252; 197 -> 14; 198 -> 242; 199 -> 207
          200 -> 45; 201 -> 149; 202 -> 228; 203 -> 135; 204 -> 86; 205 -> 1; 206 -> 98; 207 -> 30
          208 -> 139; 209 -> 137; 210 -> 48; 211 -> 178; 212 -> 96; 213 -> 33; 214 -> 39; 215 -> 83
          216 -> 246; 217 -> 51; 218 -> 28; 219 -> 57; 220 -> 226; 221 -> 231; 222 -> 235; 223 -> 119
          224 -> 82; 225 -> 250; 226 -> 233; 227 -> 120; 228 -> 61; 229 -> 21; 230 -> 196; 231 -> 125
          232 -> 197; 233 -> 123; 234 -> 23; 235 -> 41; 236 -> 89; 237 -> 85; 238 -> 54; 239 -> 66
          240 -> 111; 241 -> 140; 242 -> 117; 243 -> 132; 244 -> 138; 245 -> 254; 246 -> 136; 247 -> 4
          248 -> 38; 249 -> 71; 250 -> 134; 251 -> 144; 252 -> 50; 253 -> 104; 254 -> 58
          else -> 128
        }
        val mixed = seed xor key
        // A negative difference wraps into 0..255. For example, a low byte of 10 with a shift of
        // 118 gives -108, and adding 256 gives 148.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            // Rotates the 8-bit mask right by 3 and XORs in the decoded character. For example, a
            // mask of 1 becomes 32 before the XOR. Each character therefore depends on the ones
            // before it at the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned so that repeated calls return the same instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
