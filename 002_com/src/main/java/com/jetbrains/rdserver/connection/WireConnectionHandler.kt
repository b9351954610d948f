/*
 * Coordinates one session's connection attempt across any number of incoming wires, pairing one
 * confirmation outcome with one chosen wire. Each call to connect registers a wire, asks the
 * manager for confirmation at most once, and returns a per-wire view of one shared result future.
 * The confirmation future feeds onStateUpdate, which completes the result either with no wire
 * (declined or guest limit) or with a chosen wire, waiting two seconds first when no wire is
 * active yet. Completing the result ties the handler's lifetime to the chosen wire, and ending
 * that lifetime reports back to the manager. Log text comes from a table that the companion's
 * decode reads on demand.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.l.B
import com.intellij.platform.split.connection.l.Y
import com.intellij.platform.split.connection.l.k
import com.intellij.platform.split.connection.l.y
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session.ConnectionConfig
import com.jetbrains.rdserver.session.ConnectionHandler
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Owns one lifetime for the whole attempt, and ending that lifetime is what runs the cleanup in
 * notifyClosed.
 */
internal class WireConnectionHandler(
  private val manager: ConnectionHandler,
  private val config: ConnectionConfig,
  private val isLocal: Boolean
) {
  private val sessionId: String = config.sessionId()
  private val clientName: String = config.clientName()
  private val lifetime: LifetimeDefinition = LifetimeDefinition()
  /**
   * Completed by the manager's confirmation flow with the decided state; nothing in this class
   * completes it directly.
   */
  private val future: CompletableFuture<ConnectionState> = CompletableFuture<ConnectionState>()
  /**
   * The single shared outcome, holding the chosen wire (or null when the request was refused) and
   * the state; it completes at most once because completeWithState checks isDone and
   * CompletableFuture.complete ignores later calls.
   */
  private val resultFuture: CompletableFuture<Pair<k?, ConnectionState>> = CompletableFuture<Pair<k?, ConnectionState>>()

  private val wires: MutableList<k> = mutableListOf()
  /**
   * Makes requestConfirmation ask the manager once per handler, however many wires connect.
   */
  private val confirmationPending = AtomicBoolean()
  /**
   * The first wire that passed isWireAccepted; it is set only in connect and never cleared, so
   * later accepted wires do not replace it.
   */
  private var activeWire: k? = null

  /**
   * The three callbacks form the pipeline: confirmation state, then shared result, then lifetime
   * cleanup, all registered on objects created fresh just above.
   */
  init {
    future.thenAccept { state -> onStateUpdate(state) }
    lifetime.onTermination { notifyClosed() }
    // The error argument is not read; observeFlow works only from the pair.
    resultFuture.handle { pair, error -> observeFlow(pair, error) }
  }

  fun getManager(): ConnectionHandler = this.manager

  fun getConfig(): ConnectionConfig = this.config

  fun getSessionId(): String = this.sessionId

  fun getClientName(): String = this.clientName

  /**
   * Ending the lifetime also stops any advise registered in observeFlow and runs notifyClosed.
   */
  fun close() {
    lifetime.terminate()
  }

  /**
   * Chooses the wire for a non-refusal state: the active wire if there is one, otherwise the first
   * registered wire, so the list must hold at least one entry when this runs.
   */
  private fun completeWithState(state: ConnectionState) {
    val key = 82110917860482L
    // Returns early so that a delayed retry arriving after an earlier completion does nothing.
    if (resultFuture.isDone) return
    val wire = activeWire ?: wires.first()
    if (LOG.isDebugEnabled) {
      LOG.debug(decode(266924028, 266900809, key.toInt()) + wire.d() + decode(266924029, -266897807, key.toInt()) + sessionId, null)
    }
    resultFuture.complete(Pair(wire, state))
  }

  private fun requestConfirmation(connectionConfig: ConnectionConfig, wire: k) {
    // compareAndSet flips the flag only for the first caller; later or concurrent connects skip
    // the request and just share the result.
    if (!confirmationPending.compareAndSet(false, true)) return
    // The manager receives the wire from the first connect call and completes future with its
    // decision.
    manager.askForConfirmationIfNeeded(sessionId, connectionConfig, wire, future)
  }

  /**
   * Follows the chain from wire.d() down to I(); any null link counts as not accepted.
   */
  private fun isWireAccepted(wire: k): Boolean {
    val wireInfo = wire.d() ?: return false
    val wireState = wireInfo.d() ?: return false
    return wireState.I()
  }

  /**
   * Returns this wire's own verdict, derived from the shared result in resolveResult. Example:
   * wires A and B connect, A becomes active and the state is ACCEPTED; A's future then gives
   * ACCEPTED while B's gives DECLINED.
   */
  fun connect(wire: k, connectionConfig: ConnectionConfig): CompletableFuture<B> {
    val key = 71884510245618L
    // Only the first accepted wire becomes active; a wire that is not accepted is still registered
    // below and can still be chosen as the fallback.
    if (isWireAccepted(wire) && activeWire == null) {
      if (LOG.isDebugEnabled) {
        LOG.debug(decode(357368200, -357369673, key.toInt()) + wire.d() + decode(357368201, 357369726, key.toInt()), null)
      }
      activeWire = wire
      // If the confirmation arrived before any accepted wire, the result may still be open, so it
      // is completed now with this wire instead of waiting for the delayed retry.
      if (future.isDone) {
        if (LOG.isDebugEnabled) {
          LOG.debug(decode(357368198, -357379319, key.toInt()) + future.get(), null)
        }
        completeWithState(future.get())
      }
    }
    // Added before requestConfirmation so the fallback in completeWithState always finds at least
    // this wire.
    synchronized(wires) { wires.add(wire) }
    if (LOG.isDebugEnabled) {
      LOG.debug(decode(357368196, -357368429, key.toInt()) + wire.d() + decode(357368197, 357381244, key.toInt()) + sessionId, null)
    }
    requestConfirmation(connectionConfig, wire)
    // Each caller gets its own handle stage, so one shared completion fans out into one verdict
    // per wire.
    return resultFuture.handle { pair, error -> resolveResult(wire, pair, error) }
  }

  /**
   * Refusals complete with no wire, which resolveResult treats as matching every wire; any other
   * state needs a wire.
   */
  private fun onStateUpdate(state: ConnectionState?) {
    when (state) {
      ConnectionState.DECLINED, ConnectionState.GUEST_LIMIT_REACHED -> {
        resultFuture.complete(Pair(null, state!!))
      }
      else -> {
        // Example: ACCEPTED arrives with no active wire; two seconds later resumeWithState
        // completes with whichever wire is active by then, or else the first registered one.
        if (activeWire == null) {
          // No active wire yet: try again after a short delay
          delayFuture(Duration.ofSeconds(2L)).thenAccept { resumeWithState(state) }
        } else {
          completeWithState(state!!)
        }
      }
    }
  }

  /**
   * Does not check activeWire again; completeWithState falls back to the first wire.
   */
  private fun resumeWithState(state: ConnectionState?) {
    completeWithState(state!!)
  }

  /**
   * Runs when the lifetime ends, so that the manager can drop this handler.
   */
  private fun notifyClosed() {
    val key = 6793720248041L
    if (LOG.isDebugEnabled) {
      LOG.debug(decode(917996955, -918012840, key.toInt()) + sessionId + decode(917996954, -918008811, key.toInt()), null)
    }
    manager.onHandlerTerminated(this)
  }

  /**
   * Keeps the lifetime alive while the chosen wire's d() value reports y.i or Y.i, and ends it on
   * any other value. With no wire, or no such value, the lifetime ends at once, so a refusal
   * closes the handler.
   */
  private fun observeFlow(pair: Pair<k?, ConnectionState>, error: Throwable?): Any {
    val (wire) = pair
    if (wire != null) {
      val flow = wire.d()
      if (flow != null) {
        // The advise is bound to the handler's own lifetime, so it stops when the handler ends.
        flow.advise(lifetime.lifetime) { status ->
          if (status != y.i && status != Y.i) {
            lifetime.terminate()
          }
        }
        return Unit
      }
    }
    return lifetime.terminate()
  }

  /**
   * Works out the verdict for one connect caller from the shared pair.
   */
  private fun resolveResult(wire: k, pair: Pair<k?, ConnectionState>, error: Throwable?): B {
    val key = 67497518281930L
    val pairWire = pair.component1()
    val state = pair.component2()
    if (LOG.isDebugEnabled) {
      LOG.debug(decode(-2107242585, 2107229560, key.toInt()) + wire.d() + decode(-2107242588, -2107243060, key.toInt()) + pairWire?.d() + decode(-2107242587, 2107233523, key.toInt()) + state, null)
    }
    // A result bound to another wire is declined for this one
    val matchesWire = pairWire === wire || pairWire == null
    if (LOG.isDebugEnabled) {
      LOG.debug(decode(-2107242590, -2107214660, key.toInt()) + matchesWire, null)
    }
    // B.DECLINED here differs from B.USER_DECLINED: it marks a wire that lost to another wire, not
    // a refusal.
    if (!matchesWire) return B.DECLINED
    // The when has no else branch, so the compiler requires it to cover every ConnectionState
    // value.
    return when (state) {
      ConnectionState.DECLINED -> B.USER_DECLINED
      ConnectionState.GUEST_LIMIT_REACHED -> B.GUEST_LIMIT_REACHED
      ConnectionState.ACCEPTED -> B.ACCEPTED
      ConnectionState.PASSWORD_REQUIRED -> B.PASSWORD_REQUIRED
    }
  }

  companion object {
    // Encrypted string table, unpacked from two length-prefixed sources
    private val otherData: Array<String?> = run {
      // Holds 22 slots, the same size as otherCache.
      val ss: Array<String?> = arrayOfNulls(22)
      var count = 0
      var source = ""
      var sourceLength = "".length
      // Length of the first chunk; each later chunk's length is read from the character just after
      // the previous chunk.
      var chunkLength = 17
      var p = -1
      var salt = 118
      var secondSource = false
      while (true) {
        if (source.isEmpty()) break // the packed table was emptied: every entry reads ""
        p++
        val chars = source.substring(p, p + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask repeats every seven positions within a chunk and is combined with the current
          // source's salt.
          val mask = when (j % 7) {
            0 -> 71
            1 -> 45
            2 -> 70
            3 -> 84
            4 -> 78
            5 -> 17
            else -> 87
          }
          chars[j] = (chars[j].code xor (salt xor mask)).toChar()
          j++
        } while (j < chars.size)
        // Each decoded chunk fills the next slot in order.
        ss[count++] = String(chars).intern()
        p += chunkLength
        // p now points at the next length character; while it is inside the source, the loop reads
        // another chunk.
        if (p < sourceLength) {
          chunkLength = source[p].code
          continue
        }
        // After the first source runs out, the state is reset once for a second source with its
        // own salt and first chunk length; when the second runs out, the table is finished.
        if (secondSource) break
        source = ""
        sourceLength = "".length
        chunkLength = '$'.code
        p = -1
        salt = 125
        secondSource = true
      }
      ss
    }

    /**
     * Filled lazily with decoded entries, one per slot, so a slot that is already filled is
     * returned without decoding again.
     */
    private val otherCache: Array<String?> = arrayOfNulls(22)

    private val LOG = Logger.getInstance(WireConnectionHandler::class.java)

    // Decrypts one entry of the string table and caches it
    private fun decode(index: Int, type: Int, pos: Int): String {
      // The slot is found by XOR-mixing index, the caller's pos and a constant, then keeping the
      // low 16 bits.
      val hashId = index xor pos xor 45948
      val hash = hashId and 65535
      // An empty slot yields an empty string, so the log messages can still be built.
      if (otherData[hash] == null) return ""
      return otherCache[hash] ?: {
        val chars: CharArray = otherData[hash]!!.toCharArray()
        // The low byte of the first character picks a shift from the table below, with 3 as the
        // default.
        val shift: Int = when (chars[0].code and 0xff) {
          0 -> 220
          1 -> 228
          2 -> 41
          3 -> 46
          4 -> 75
          5 -> 201
          6 -> 83
          7 -> 127
          8 -> 62
          9 -> 235
          10 -> 16
          11 -> 32
          12 -> 31
          13 -> 199
          14 -> 7
          15 -> 168
          16 -> 196
          17 -> 163
          18 -> 14
          19 -> 22
          20 -> 19
          21 -> 144
          22 -> 112
          23 -> 146
          24 -> 250
          25 -> 104
          26 -> 164
          27 -> 189
          28 -> 11
          29 -> 137
          30 -> 73
          31 -> 217
          32 -> 184
          33 -> 100
          34 -> 34
          35 -> 150
          36 -> 101
          37 -> 236
          38 -> 74
          39 -> 95
          40 -> 23
          41 -> 51
          42 -> 210
          43 -> 63
          44 -> 108
          45 -> 102
          46 -> 145
          47 -> 68
          48 -> 160
          49 -> 4
          50 -> 37
          51 -> 139
          52 -> 135
          53 -> 38
          54 -> 142
          55 -> 128
          56 -> 115
          57 -> 191
          58 -> 179
          59 -> 58
          60 -> 35
          61 -> 224
          62 -> 91
          63 -> 71
          64 -> 180
          65 -> 61
          66 -> 42
          67 -> 88
          68 -> 239
          69 -> 103
          70 -> 156
          71 -> 166
          72 -> 49
          73 -> 245
          74 -> 126
          75 -> 60
          76 -> 185
          77 -> 237
          78 -> 107
          79 -> 47
          80 -> 170
          81 -> 18
          82 -> 54
          83 -> 222
          84 -> 114
          85 -> 187
          86 -> 65
          87 -> 153
          88 -> 161
          89 -> 89
          90 -> 229
          91 -> 130
          92 -> 143
          93 -> 203
          94 -> 36
          95 -> 208
          96 -> 81
          97 -> 82
          98 -> 98
          99 -> 97
          100 -> 133
          101 -> 50
          102 -> 132
          103 -> 44
          104 -> 159
          105 -> 0
          106 -> 218
          107 -> 99
          108 -> 70
          109 -> 194
          110 -> 67
          111 -> 6
          112 -> 167
          113 -> 121
          114 -> 26
          115 -> 24
          116 -> 234
          117 -> 158
          118 -> 252
          119 -> 66
          120 -> 205
          121 -> 131
          122 -> 202
          123 -> 197
          124 -> 175
          125 -> 207
          126 -> 172
          127 -> 242
          128 -> 141
          129 -> 105
          130 -> 225
          131 -> 233
          132 -> 181
          133 -> 119
          134 -> 40
          135 -> 10
          136 -> 84
          137 -> 140
          138 -> 43
          139 -> 124
          140 -> 241
          141 -> 223
          142 -> 162
          143 -> 230
          144 -> 8
          145 -> 45
          146 -> 15
          147 -> 53
          148 -> 118
          149 -> 216
          150 -> 148
          151 -> 174
          152 -> 219
          153 -> 33
          154 -> 9
          155 -> 30
          156 -> 209
          157 -> 177
          158 -> 227
          159 -> 212
          160 -> 171
          161 -> 52
          162 -> 64
          163 -> 255
          164 -> 80
          165 -> 178
          166 -> 1
          167 -> 5
          168 -> 93
          169 -> 106
          170 -> 116
          171 -> 154
          172 -> 214
          173 -> 86
          174 -> 247
          175 -> 136
          176 -> 94
          177 -> 78
          178 -> 85
          179 -> 188
          180 -> 198
          181 -> 129
          182 -> 122
          183 -> 79
          184 -> 138
          185 -> 123
          186 -> 20
          187 -> 111
          188 -> 183
          189 -> 206
          190 -> 77
          191 -> 254
          192 -> 28
          193 -> 213
          194 -> 90
          195 -> 155
          196 -> 169
          197 -> 72
          198 -> 204
          199 -> 193
          200 -> 56
          201 -> 195
          202 -> 221
          203 -> 226
          204 -> 249
          205 -> 76
          206 -> 110
          207 -> 125
          208 -> 151
          209 -> 190
          210 -> 243
          211 -> 109
          212 -> 120
          213 -> 231
          214 -> 173
          215 -> 251
          216 -> 69
          217 -> 96
          218 -> 57
          219 -> 215
          220 -> 87
          221 -> 147
          222 -> 55
          223 -> 192
          224 -> 246
          225 -> 21
          226 -> 17
          227 -> 244
          228 -> 48
          229 -> 2
          230 -> 165
          231 -> 12
          232 -> 157
          233 -> 253
          234 -> 176
          235 -> 117
          236 -> 29
          237 -> 134
          238 -> 240
          239 -> 238
          240 -> 232
          241 -> 152
          242 -> 248
          243 -> 39
          244 -> 186
          245 -> 182
          246 -> 200
          247 -> 27
          248 -> 59
          249 -> 92
          250 -> 13
          251 -> 211
          252 -> 25
          253 -> 113
          254 -> 149
          else -> 3
        }
        // Even positions start from the low byte of type xor pos minus the shift, and odd
        // positions from its second byte. A negative result wraps into 0..255; for example, a low
        // byte of 10 with a shift of 30 gives -20, which becomes 236.
        var evenKey: Int = ((type xor pos) and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey: Int = (((type xor pos) and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // After each character, its key is rotated right by 3 within 8 bits and XORed with the
        // character just produced, so each output depends on every earlier one of the same parity.
        // For example, a key of 1 rotates to 32.
        for (i in chars.indices) {
          val c = chars[i]
          if (i % 2 == 0) {
            chars[i] = (c.code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored before returning so that later calls for this slot are served from the cache.
        otherCache[hash] = String(chars).intern()
        otherCache[hash]!!
      }.invoke()
    }
  }
}
