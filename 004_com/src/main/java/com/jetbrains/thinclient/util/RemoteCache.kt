/*
 * Implements a ManagedCache of byte-array keys and values by sending each operation to
 * RemoteManagedCacheApi under one CacheId, built from the cache name plus a decoded suffix and the
 * project's id. Building the object starts an async job in the given scope that creates the remote
 * cache and obtains its entries flow. entries() awaits that job's result, while put, get and
 * remove first join it, so no call reaches the remote side before creation has finished. The
 * suffix comes from a private object that fills its encoded table once when the object is first
 * used and decodes entries lazily by index.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * serDeVersion is used only in the build params of the creation call; coroutineScope owns the
 * creation job, so cancelling that scope also cancels creation.
 */
class RemoteCache(
  cacheName: String,
  serDeVersion: Int,
  coroutineScope: CoroutineScope,
  project: Project,
) : ManagedCache<ByteArray, ByteArray> {

  /**
   * The name suffix is computed once per instance, and the project's id becomes part of the id.
   */
  private val cacheId = CacheId(cacheName + decodeString(1579631643, -1579638753, 84385937798105L.toInt()), project.projectId())

  /**
   * async starts eagerly by default, so creation begins as soon as the instance is built rather
   * than on first use, and the one Deferred is shared by all later callers.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
  }

  /**
   * Every call gets the flow from the single creation call; if creation failed or was cancelled,
   * await rethrows that here.
   */
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteContentDeferred.await()

  private suspend fun ensureReadyForWork() {
    // join only waits for completion and, unlike await, does not rethrow the job's failure, so the
    // callers below still proceed after a failed creation.
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is a put of null for the key.
    return RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }
}

// Holds the encoded string constants and decodes them on first use.
private object StringObfuscator {
  /**
   * Indexed by the value decryptString derives from its first and third arguments; filled once in
   * init.
   */
  private val encodedStrings: Array<String?>
  /**
   * Per-index memo of decoded results, so each index is decoded and interned at most once.
   */
  private val decodedStrings: Array<String?>

  init {
    // Each blob is a sequence of length-prefixed segments, each masked with a per-blob key.
    val strings = arrayOfNulls<String>(6)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var segmentLength = 9
    var pos = -1
    var blobKey = 50
    var lastBlob = false
    while (true) {
      if (blob.isEmpty()) break // the packed table was emptied: entries that aren't there read as ""
      pos++
      val chars = blob.substring(pos, pos + segmentLength).toCharArray()
      for (j in chars.indices) {
        val mask = when (j % 7) {
          0 -> 103; 1 -> 38; 2 -> 18; 3 -> 115; 4 -> 121; 5 -> 50; else -> 48
        }
        // Each char is XORed with blobKey xor a mask chosen by the char's position mod 7.
        chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
      }
      strings[count++] = String(chars).intern()
      pos += segmentLength
      if (pos < blobLength) {
        // The char after a segment is not part of it; its code gives the next segment's length.
        segmentLength = blob[pos].code
        continue
      }
      if (lastBlob) {
        break
      }
      // After the first blob is used up, the second blob is loaded with its own key and first
      // length, and lastBlob ends the loop once that one is consumed too.
      blob = ""
      blobLength = blob.length
      segmentLength = '/'.code
      pos = -1
      blobKey = 69
      lastBlob = true
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(6)
  }

  private fun decryptString(i1: Int, i2: Int, i3: Int): String? {
    val xor = i1 xor i3 xor -2111
    // Only the low 16 bits of i1 xor i3 xor -2111 pick the entry; i2 matters only for the decode
    // key below.
    val idx = xor and 65535
    if (decodedStrings[idx] == null) {
      // An index with no encoded entry returns at once without storing anything, so later calls
      // look it up again.
      val encString = encodedStrings[idx] ?: return ""
      val decoded = encString!!.toCharArray()
      // k comes from a fixed 256-entry table, chosen by the low byte of the first encoded char.
      val k: Int = when ((decoded[0].code and 255)) {
        0 -> 105; 1 -> 23; 2 -> 99; 3 -> 224; 4 -> 4; 5 -> 74; 6 -> 160; 7 -> 49
        8 -> 231; 9 -> 90; 10 -> 215; 11 -> 97; 12 -> 130; 13 -> 236; 14 -> 29; 15 -> 132
        16 -> 109; 17 -> 245; 18 -> 117; 19 -> 164; 20 -> 88; 21 -> 202; 22 -> 115; 23 -> 251
        24 -> 220; 25 -> 27; 26 -> 156; 27 -> 79; 28 -> 196; 29 -> 66; 30 -> 72; 31 -> 62
        32 -> 103; 33 -> 210; 34 -> 188; 35 -> 140; 36 -> 112; 37 -> 39; 38 -> 234; 39 -> 13
        40 -> 25; 41 -> 194; 42 -> 252; 43 -> 139; 44 -> 80; 45 -> 225; 46 -> 69; 47 -> 226
        48 -> 3; 49 -> 125; 50 -> 161; 51 -> 193; 52 -> 153; 53 -> 192; 54 -> 16; 55 -> 101
        56 -> 107; 57 -> 209; 58 -> 198; 59 -> 162; 60 -> 149; 61 -> 235; 62 -> 246; 63 -> 30
        64 -> 170; 65 -> 48; 66 -> 114; 67 -> 165; 68 -> 22; 69 -> 167; 70 -> 85; 71 -> 230
        72 -> 208; 73 -> 155; 74 -> 205; 75 -> 169; 76 -> 96; 77 -> 144; 78 -> 64; 79 -> 159
        80 -> 93; 81 -> 189; 82 -> 43; 83 -> 51; 84 -> 78; 85 -> 131; 86 -> 52; 87 -> 121
        88 -> 34; 89 -> 119; 90 -> 182; 91 -> 83; 92 -> 31; 93 -> 158; 94 -> 185; 95 -> 204
        96 -> 232; 97 -> 218; 98 -> 47; 99 -> 244; 100 -> 0; 101 -> 116; 102 -> 154; 103 -> 68
        104 -> 137; 105 -> 82; 106 -> 40; 107 -> 102; 108 -> 38; 109 -> 54; 110 -> 57; 111 -> 129
        112 -> 203; 113 -> 91; 114 -> 56; 115 -> 191; 116 -> 138; 117 -> 87; 118 -> 18; 119 -> 168
        120 -> 255; 121 -> 126; 122 -> 187; 123 -> 81; 124 -> 58; 125 -> 59; 126 -> 254; 127 -> 123
        128 -> 108; 129 -> 247; 130 -> 151; 131 -> 146; 132 -> 228; 133 -> 120; 134 -> 135; 135 -> 147
        136 -> 179; 137 -> 2; 138 -> 199; 139 -> 33; 140 -> 177; 141 -> 111; 142 -> 127; 143 -> 142
        144 -> 166; 145 -> 175; 146 -> 122; 147 -> 15; 148 -> 11; 149 -> 145; 150 -> 243; 151 -> 239
        152 -> 5; 153 -> 180; 154 -> 148; 155 -> 36; 156 -> 201; 157 -> 207; 158 -> 42; 159 -> 195
        160 -> 249; 161 -> 206; 162 -> 250; 163 -> 63; 164 -> 41; 165 -> 141; 166 -> 124; 167 -> 9
        168 -> 227; 169 -> 10; 170 -> 100; 171 -> 253; 172 -> 75; 173 -> 183; 174 -> 200; 175 -> 19
        176 -> 92; 177 -> 71; 178 -> 50; 179 -> 84; 180 -> 14; 181 -> 150; 182 -> 86; 183 -> 89
        184 -> 1; 185 -> 143; 186 -> 106; 187 -> 17; 188 -> 94; 189 -> 113; 190 -> 70; 191 -> 128
        192 -> 229; 193 -> 186; 194 -> 110; 195 -> 35; 196 -> 32; 197 -> 217; 198 -> 134; 199 -> 44
        200 -> 233; 201 -> 24; 202 -> 181; 203 -> 61; 204 -> 8; 205 -> 223; 206 -> 238; 207 -> 28
        208 -> 174; 209 -> 12; 210 -> 241; 211 -> 211; 212 -> 20; 213 -> 242; 214 -> 184; 215 -> 98
        216 -> 219; 217 -> 7; 218 -> 65; 219 -> 95; 220 -> 37; 221 -> 55; 222 -> 222; 223 -> 216
        224 -> 157; 225 -> 176; 226 -> 212; 227 -> 76; 228 -> 172; 229 -> 53; 230 -> 26; 231 -> 21
        232 -> 163; 233 -> 60; 234 -> 77; 235 -> 46; 236 -> 73; 237 -> 133; 238 -> 178; 239 -> 214
        240 -> 45; 241 -> 190; 242 -> 104; 243 -> 136; 244 -> 171; 245 -> 240; 246 -> 152; 247 -> 118
        248 -> 248; 249 -> 221; 250 -> 173; 251 -> 237; 252 -> 197; 253 -> 213; 254 -> 6; else -> 67
      }
      val key: Int = i2 xor i3
      // The low and second bytes of i2 xor i3, each minus k and wrapped into 0..255, seed the keys
      // for even and odd positions; for example, a low byte of 10 with k = 30 gives x = 10 - 30 +
      // 256 = 236.
      var x = (key and 255) - k
      if (x < 0) {
        x += 256
      }
      var y = (key and 65535).ushr(8) - k
      if (y < 0) {
        y += 256
      }
      for (i in decoded.indices) {
        // Each parity keeps its own chained key: the key is rotated right by 3 within a byte,
        // XORed with the char just produced and masked to 8 bits, so every char feeds into the key
        // for the next char of the same parity.
        if (i % 2 == 0) {
          decoded[i] = (decoded[i].code xor x).toChar()
          x = (x.ushr(3) or (x shl 5))
          x = decoded[i].code xor x
          x = x and 255
        } else {
          decoded[i] = (decoded[i].code xor y).toChar()
          y = (y.ushr(3) or (y shl 5))
          y = decoded[i].code xor y
          y = y and 255
        }
      }
      val decoded1 = String(decoded)
      decodedStrings[idx] = decoded1.intern()
    }
    return decodedStrings[idx]
  }

  fun decodeString(i1: Int, i2: Int, i3: Int): String {
    // The !! holds because decryptString returns either the stored non-null result or its early
    // fallback.
    return decryptString(i1, i2, i3)!!
  }
}

/**
 * A file-level wrapper, so RemoteCache can call the decoder without naming the object.
 */
private fun decodeString(i1: Int, i2: Int, i3: Int): String {
  return StringObfuscator.decodeString(i1, i2, i3)
}
