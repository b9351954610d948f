/*
 * Races every registered endpoint creator to open a transport and returns the first one whose
 * reply to the session frame is an accepted acknowledgement. connect launches one coroutine per
 * creator in a snapshot of the list. Each coroutine gets an endpoint, sends it a frame decoded
 * from its session data through bindTransport, and then waits for the reply in
 * awaitTransportReady. The first success completes a shared CompletableFuture. Each failing or
 * losing attempt goes through onCreatorTerminated, which ends that attempt's nested lifetime and
 * fails the future once the failure count reaches the creator count. Log texts come from a
 * companion table that is filled when the class loads and decoded on demand.
 */
package com.intellij.platform.split.connection.reconnect.attempt.loop

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.coroutines.ConnectionScopes
import com.intellij.platform.split.connection.core.settings.timeouts.ConnectionSettings
import com.intellij.platform.split.connection.reconnect.attempt.errors.ConnectionException
import com.intellij.platform.split.connection.reconnect.protocol.frames.AckFrame
import com.intellij.platform.split.connection.reconnect.protocol.frames.FrameDecoder
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor lifetime is the parent of every attempt's lifetime, so terminating it ends the
 * running attempts of all connect calls.
 */
class TransportCreatorRegistry(private val lifetime: Lifetime) : TransportCreatorSource {
  private val creators: ConcurrentList<ClientEndpoint> = ContainerUtil.createConcurrentList()

  /**
   * Reads the companion counter, which all registry instances share and which rises by one per
   * connect call, so it equals the id the next connect will take.
   */
  val sequence: Int get() = creatorCounter.get()

  /**
   * Returns a new list, so callers can iterate it while other threads add creators.
   */
  override fun getCreators(): List<ClientEndpoint> = creators.toList()

  override fun addCreator(creator: ClientEndpoint) {
    creators.add(creator)
  }

  override fun addCreators(creators: List<ClientEndpoint>) {
    for (creator in creators) {
      addCreator(creator)
    }
  }

  /**
   * Matches by equality of transport type and returns a fresh list, which is empty when nothing
   * matches.
   */
  override fun findCreators(transportType: TransportType): List<ClientEndpoint> {
    val result = mutableListOf<ClientEndpoint>()
    for (creator in creators) {
      if (creator.getTransportType() == transportType) {
        result.add(creator)
      }
    }
    return result
  }

  /**
   * The lifetime parameter only hooks a debug message on its termination, and attempts nest under
   * the registry's own lifetime. Throws ConnectionException when no creator is registered. Throws
   * IllegalStateException through error when no attempt succeeds within the endpoint timeout.
   */
  override suspend fun connect(lifetime: Lifetime): TransportInfo? {
    val stringKey = 18344393331372L.toInt()
    ConnectionLog.getLogger().info(decodeString(-587980020 - 25950, -587980020 - 9300, stringKey) + creators.size)
    if (creators.isEmpty()) {
      throw ConnectionException(decodeString(-587980020 - 25951, -587980020 - 21956, stringKey))
    }

    val future = CompletableFuture<TransportInfo>()
    // The explicit this is needed because the parameter named lifetime shadows the property.
    val connectionLifetime = this.lifetime.createNested()
    // Ids are global across instances: the first connect anywhere gets 0 and the next gets 1.
    val id = creatorCounter.getAndIncrement()
    val span = decodeString(-587980020 - 25952, -587980020 - 25480, stringKey) + id

    lifetime.onTermination {
      ConnectionLog.getLogger().debug {
        span + decodeString(1788581220 + 49648, -1788581220 - 42693, 33984287586373L.toInt())
      }
    }
    // Counts attempts that ended without winning; onCreatorTerminated compares this count with the
    // number of creators.
    val counter = AtomicInteger(0)

    // Iterates a snapshot, so creators added during the race are not launched, although they still
    // count in the size check in onCreatorTerminated.
    for (creator in creators.toList()) {
      val type = creator.getTransportType().getStringId()
      val name = decodeString(-587980020 - 25961, -587980020 - 16516, stringKey) + type +
                 decodeString(-587980020 - 25962, -587980020 - 40827, stringKey) + id
      ConnectionLog.getLogger().debug {
        name + decodeString(-587980020 - 25963, -587980020 - 10554, stringKey) + creator.getName()
      }

      ConnectionScopes.getInstance().getCoroutineScope().launch(ConnectionScopes.getDispatcher()) {
        // Each attempt gets its own child lifetime, so a failed attempt can be torn down without
        // touching its siblings; the winner's lifetime is left running.
        val creatorLifetime = connectionLifetime.createNested()
        var connected = false
        try {
          val endpoint = creator.getEndpoint(creatorLifetime)
          bindTransport(name, endpoint)
          // complete returns false when another attempt has already won, so a late success is
          // handled like a failure and its lifetime is terminated.
          connected = awaitTransportReady(name, endpoint) && future.complete(endpoint)
        }
        finally {
          if (!connected) {
            onCreatorTerminated(counter, this@TransportCreatorRegistry, future, span, id, name, creator, creatorLifetime)
          }
        }
      }
    }

    val timeout = ConnectionSettings.getEndpointTimeout().getValue()
    ConnectionLog.getLogger().info(span + decodeString(-587980020 - 25964, -587980020 - 17122, stringKey) + timeout +
                                   decodeString(-587980020 - 25957, -587980020 - 13530, stringKey))
    // withTimeoutOrNull yields null only on timeout. If onCreatorTerminated has already failed the
    // future, await rethrows that ConnectionException instead.
    val transportInfo = withTimeoutOrNull(timeout) { future.await() }
                        ?: error(decodeString(-587980020 - 25958, 587980020 + 38351, stringKey) + timeout)
    ConnectionLog.getLogger().info(span + decodeString(-587980020 - 25959, -587980020 - 25227, stringKey) + transportInfo.getName())
    return transportInfo
  }

  private fun bindTransport(creatorName: String, transportInfo: TransportInfo) {
    ConnectionLog.getLogger().info(creatorName + decodeString(-252178680 - 36685, 252178680 + 49244, 114448245756076L.toInt()) +
                                   transportInfo.getName())

    // The frame has to go out before awaitTransportReady runs, because the acknowledgement it
    // waits for is the reply to this frame.
    val frame = FrameDecoder.decode(transportInfo.getSessionData())
    transportInfo.getOutput().send(frame)
  }

  // Waits for the reply frame; true only if an accepting AckFrame arrived in time.
  private suspend fun awaitTransportReady(creatorName: String, transportInfo: TransportInfo): Boolean {
    val stringKey = 35263495147852L.toInt()
    val timeout = ConnectionSettings.getAckTimeout().getValue()
    ConnectionLog.getLogger().info(creatorName + decodeString(-1813615590 - 28096, 1813615590 + 37764, stringKey) +
                                   transportInfo.getName() +
                                   decodeString(-1813615590 - 28097, -1813615590 - 59604, stringKey) + timeout)
    val frame = withTimeoutOrNull(timeout) {
      transportInfo.awaitAck()
    } ?: run {
      ConnectionLog.getLogger().debug {
        creatorName + decodeString(-1813615590 - 28098, -1813615590 - 44326, stringKey) + timeout
      }
      return false
    }
    if (frame !is AckFrame) {
      ConnectionLog.getLogger().warn(creatorName + decodeString(-1813615590 - 28091, -1813615590 - 56615, stringKey) + frame)
      return false
    }
    // A well-formed acknowledgement can still refuse, and then the attempt counts as failed.
    return frame.isAccepted()
  }

  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Unpacks the encoded string table: two segments, each split into chunks whose length precedes them.
    init {
      // Holds 27 slots, which decodeString reads by index.
      val table = arrayOfNulls<String>(27)
      var count = 0
      // Each pair is a data segment and its key, and empty segments are skipped. The first chunk
      // is 21 chars long. After that, the char that precedes each chunk gives its length: the char
      // at position 21 sets the length of the chunk that starts at 22.
      for ((data, key) in arrayOf("" to 84, "" to 9)) {
        if (data.isEmpty()) continue
        var pos = 0
        var length = 21
        while (true) {
          val chars = data.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // The mask cycles with period 7 over the position inside the chunk, and each char is
            // XORed with the segment key XOR that mask.
            val mask = when (j % 7) {
              0 -> 84
              1 -> 74
              2 -> 63
              3 -> 3
              4 -> 45
              5 -> 122
              else -> 74
            }
            chars[j] = (chars[j].code xor (key xor mask)).toChar()
          }
          table[count++] = String(chars).intern()
          pos += length
          if (pos >= data.length) break
          length = data[pos].code
          pos++
        }
      }
      encodedStrings = table
      decodedStrings = arrayOfNulls(27)
    }

    private val creatorCounter = AtomicInteger(0)

    private fun onCreatorTerminated(
      counter: AtomicInteger,
      registry: TransportCreatorRegistry,
      future: CompletableFuture<TransportInfo>,
      load: String,
      creatorId: Int,
      type: String,
      creator: ClientEndpoint,
      connectionLifetime: LifetimeDefinition,
    ) {
      val stringKey = 45129747520452L.toInt()
      ConnectionLog.getLogger().debug {
        type + decodeString(1768789650 + 40514, 1768789650 + 42089, stringKey) + creator.getName()
      }
      // incrementAndGet hands each failed attempt a distinct count, so only the attempt whose
      // count equals the current creator count fails the future. With 3 creators, the third
      // failure gets 3 and reports.
      val count = counter.incrementAndGet()

      // The lifetime is terminated before the count check, so every failed attempt is torn down
      // even while others are still running.
      connectionLifetime.terminate(true)
      if (count != registry.creators.size) {
        return
      }

      val creatorCount = registry.creators.size
      val exception = ConnectionException(load + decodeString(1768789650 + 40521, -1768789650 - 34846, stringKey) + creatorCount +
                                          decodeString(1768789650 + 40520, 1768789650 + 51114, stringKey) + creatorId +
                                          decodeString(1768789650 + 40519, 1768789650 + 39592, stringKey))
      // Has no effect if a winner has already completed the future.
      future.completeExceptionally(exception)
    }

    // Decodes the table entry selected by index and key, caching the result.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The index, the key and the constant are XORed, and only the low 16 bits are kept as the
      // slot.
      val slot = (index xor key xor 0xffffef07.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        // A missing table entry returns an empty string, which is not cached, so the lookup
        // repeats on the next call.
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        // The shift is looked up from the low byte of the first encoded char.
        val shift = when (chars[0].code and 0xff) {
          0 -> 249; 1 -> 218; 2 -> 30; 3 -> 204; 4 -> 229; 5 -> 18; 6 -> 66; 7 -> 116; 8 -> 130; 9 -> 243
          10 -> 92; 11 -> 62; 12 -> 252; 13 -> 180; 14 -> 177; 15 -> 191; 16 -> 96; 17 -> 187; 18 -> 226; 19 -> 217
          20 -> 84; 21 -> 228; 22 -> 212; 23 -> 192; 24 -> 85; 25 -> 102; 26 -> 245; 27 -> 67; 28 -> 6; 29 -> 46
          30 -> 35; 31 -> 168; 32 -> 49; 33 -> 82; 34 -> 145; 35 -> 155; 36 -> 222; 37 -> 41; 38 -> 107; 39 -> 8
          40 -> 51; 41 -> 54; 42 -> 29; 43 -> 31; 44 -> 148; 45 -> 158; 46 -> 175; 47 -> 169; 48 -> 128; 49 -> 10
          50 -> 174; 51 -> 64; 52 -> 44; 53 -> 186; 54 -> 26; 55 -> 42; 56 -> 43; 57 -> 182; 58 -> 166; 59 -> 184
          60 -> 196; 61 -> 22; 62 -> 27; 63 -> 23; 64 -> 234; 65 -> 81; 66 -> 179; 67 -> 32; 68 -> 210; 69 -> 138
          70 -> 160; 71 -> 55; 72 -> 15; 73 -> 142; 74 -> 4; 75 -> 50; 76 -> 161; 77 -> 242; 78 -> 52; 79 -> 253
          80 -> 106; 81 -> 141; 82 -> 247; 83 -> 118; 84 -> 132; 85 -> 195; 86 -> 171; 87 -> 38; 88 -> 170; 89 -> 60
          90 -> 112; 91 -> 58; 92 -> 76; 93 -> 36; 94 -> 144; 95 -> 214; 96 -> 156; 97 -> 209; 98 -> 24; 99 -> 240
          100 -> 124; 101 -> 111; 102 -> 47; 103 -> 188; 104 -> 121; 105 -> 159; 106 -> 98; 107 -> 2; 108 -> 176; 109 -> 21
          110 -> 25; 111 -> 215; 112 -> 143; 113 -> 110; 114 -> 140; 115 -> 133; 116 -> 220; 117 -> 126; 118 -> 33; 119 -> 223
          120 -> 40; 121 -> 72; 122 -> 125; 123 -> 139; 124 -> 239; 125 -> 197; 126 -> 77; 127 -> 164; 128 -> 11; 129 -> 205
          130 -> 236; 131 -> 20; 132 -> 39; 133 -> 45; 134 -> 108; 135 -> 146; 136 -> 83; 137 -> 73; 138 -> 90; 139 -> 230
          140 -> 202; 141 -> 199; 142 -> 173; 143 -> 69; 144 -> 80; 145 -> 237; 146 -> 255; 147 -> 238; 148 -> 193; 149 -> 99
          150 -> 94; 151 -> 7; 152 -> 12; 153 -> 251; 154 -> 93; 155 -> 117; 156 -> 208; 157 -> 157; 158 -> 79; 159 -> 113
          160 -> 189; 161 -> 71; 162 -> 224; 163 -> 162; 164 -> 152; 165 -> 101; 166 -> 225; 167 -> 235; 168 -> 216; 169 -> 119
          170 -> 56; 171 -> 28; 172 -> 200; 173 -> 57; 174 -> 89; 175 -> 137; 176 -> 104; 177 -> 100; 178 -> 14; 179 -> 61
          180 -> 211; 181 -> 3; 182 -> 78; 183 -> 181; 184 -> 65; 185 -> 120; 186 -> 248; 187 -> 232; 188 -> 74; 189 -> 53
          190 -> 172; 191 -> 134; 192 -> 13; 193 -> 0; 194 -> 17; 195 -> 115; 196 -> 231; 197 -> 149; 198 -> 150; 199 -> 131
          200 -> 227; 201 -> 250; 202 -> 91; 203 -> 37; 204 -> 105; 205 -> 206; 206 -> 16; 207 -> 1; 208 -> 34; 209 -> 203
          210 -> 63; 211 -> 103; 212 -> 178; 213 -> 70; 214 -> 221; 215 -> 185; 216 -> 219; 217 -> 136; 218 -> 86; 219 -> 19
          220 -> 59; 221 -> 167; 222 -> 233; 223 -> 147; 224 -> 75; 225 -> 88; 226 -> 129; 227 -> 87; 228 -> 9; 229 -> 194
          230 -> 48; 231 -> 95; 232 -> 114; 233 -> 246; 234 -> 109; 235 -> 68; 236 -> 97; 237 -> 163; 238 -> 183; 239 -> 135
          240 -> 5; 241 -> 201; 242 -> 154; 243 -> 198; 244 -> 123; 245 -> 241; 246 -> 190; 247 -> 207; 248 -> 153; 249 -> 151
          250 -> 254; 251 -> 127; 252 -> 244; 253 -> 213; 254 -> 122
          else -> 165
        }
        // Both running keys come from seed XOR key minus the shift, wrapped into 0..255. If the
        // low byte is 10 and the shift is 30, then 10 - 30 = -20 and adding 256 gives 236. The odd
        // key uses the second byte in the same way.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the decoded char, so
            // each output depends on earlier chars of the same parity. Key 9 gives 1 or 288,
            // masked to 33, before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The result is cached, so later calls with the same slot skip decoding.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
