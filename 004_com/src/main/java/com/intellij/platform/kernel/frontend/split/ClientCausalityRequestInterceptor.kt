/*
 * Adds causality metadata to outgoing RPC call requests and waits on the causality clock that call
 * results carry. interceptCallRequest first adds the client's compressed vector clock, then
 * patch-engine synchronization data holding the frontend session's last queued request id. Each
 * step returns the request unchanged when it does not apply. interceptCallResult reads a clock
 * back from the result meta and awaits it, turning a wait timeout into RpcCausalityTimeout. Meta
 * keys and log texts come from decodeString, which decodes entries of a packed table and caches
 * the results.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

object ClientCausalityRequestInterceptor : RpcInterceptor {
    // encoded string table, filled from two packed segments; entries are decoded lazily by decodeString
    private val encodedStrings: Array<String?> = run {
        val table = arrayOfNulls<String>(10)
        val masks = intArrayOf(94, 56, 15, 12, 56, 93, 5)
        var count = 0
        var data = ""
        var dataLength = data.length
        var chunkLength = '/'.code
        var offset = -1
        var key = 46
        var secondSegment = false
        // Each pass XORs one chunk with key xor masks[index % 7] and stores it in the next table
        // slot. The length of each following chunk is the code of the character just before it.
        // When the first segment runs out, the loop switches to the second segment with its own
        // key and initial length, and it stops after that one.
        while (true) {
            if (data.isEmpty()) break // the packed table was emptied: entries that aren't there read as ""
            offset++
            val chars = data.substring(offset, offset + chunkLength).toCharArray()
            var index = 0
            do {
                chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
                index++
            } while (index < chars.size)
            table[count++] = String(chars).intern()
            offset += chunkLength
            if (offset < dataLength) {
                chunkLength = data[offset].code
                continue
            }
            if (secondSegment) break
            data = ""
            dataLength = data.length
            chunkLength = '\''.code
            offset = -1
            key = 78
            secondSegment = true
        }
        table
    }

    /**
     * Cache indexed like encodedStrings, so each entry is decoded at most once per successful
     * lookup.
     */
    private val decodedStrings = arrayOfNulls<String>(10)

    /**
     * Looked up by the low byte of an entry's first encoded character; the result is subtracted
     * from both running keys in decodeString.
     */
    private val keyShifts = intArrayOf(
        131, 236, 218, 246, 145, 18, 0, 106, 78, 167, 132, 233, 251, 89, 138, 41,
        202, 110, 24, 73, 53, 172, 54, 155, 59, 105, 190, 194, 198, 152, 210, 197,
        107, 4, 48, 245, 119, 87, 50, 162, 91, 84, 94, 39, 88, 222, 164, 195,
        121, 125, 169, 58, 43, 158, 177, 103, 20, 15, 199, 232, 102, 240, 247, 3,
        212, 111, 22, 128, 52, 241, 12, 9, 68, 31, 86, 26, 234, 184, 180, 75,
        49, 182, 126, 146, 99, 76, 141, 104, 134, 159, 77, 211, 95, 239, 97, 62,
        170, 133, 57, 69, 231, 66, 5, 17, 187, 65, 127, 227, 36, 191, 168, 174,
        55, 201, 248, 230, 14, 92, 6, 100, 204, 101, 208, 166, 45, 30, 2, 85,
        46, 150, 205, 217, 27, 34, 25, 70, 7, 40, 219, 136, 252, 116, 124, 250,
        229, 47, 226, 90, 151, 64, 10, 157, 115, 243, 135, 179, 42, 37, 129, 140,
        161, 35, 11, 237, 192, 249, 29, 117, 171, 147, 114, 83, 1, 80, 144, 123,
        79, 183, 96, 109, 156, 122, 139, 93, 154, 19, 67, 235, 38, 185, 242, 81,
        98, 224, 209, 173, 13, 112, 74, 206, 181, 214, 200, 82, 175, 176, 255, 178,
        223, 149, 56, 142, 21, 113, 186, 216, 16, 238, 23, 33, 213, 163, 143, 196,
        220, 108, 253, 51, 130, 28, 254, 207, 160, 221, 8, 63, 71, 228, 32, 44,
        60, 189, 188, 193, 61, 165, 225, 203, 148, 153, 244, 72, 215, 118, 120, 137,
    )

    private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)

    /**
     * Nullable serializers let a JSON null decode to null, which interceptCallResult treats as "no
     * clock".
     */
    private val clockSerializer = CompressedVectorClock.serializer().nullable
    private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

    override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
        // Clock first, then patch-engine data, so a request may gain neither, either or both meta
        // entries.
        return request.withClock().withPatchEngine()
    }

    private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
        // A coroutine marked without causality sends no clock, and db() is only reached once a
        // DbContext is bound.
        if (coroutineContext[WithoutCausalityContextElement] != null) return this
        if (!DbContext.isBound()) return this
        val clock = db().getClientClock() ?: return this
        val element = Json.encodeToJsonElement(
            serializer = clockSerializer,
            value = clock.compressed(),
        )
        // copy leaves the original request untouched, and meta + pair replaces any earlier value
        // under the same key.
        return copy(
            meta = meta + (decodeString(-1249152613, -1249179463, -1249156785) to element)
        )
    }

    private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
        val application = ApplicationManager.getApplication()
        // With no frontend session, or with a disposed one, nothing is added.
        val frontendSession = application.getFrontendSessionOrNull() ?: return this
        if (frontendSession.isDisposed) {
            return this@withPatchEngine
        }

        // nothing has been queued to synchronize with
        val requestId = FrontendAsyncRequestExecutor.getInstance(frontendSession).getLastQueuedRequest()
        if (requestId == -1L) {
            return this@withPatchEngine
        }


        val data = PatchEngineSynchronizationData(requestId)
        val serialized = Json.encodeToJsonElement(patchEngineSerializer, data)
        // The queued request id goes into meta as JSON, in the same way the clock does.
        return copy(meta = meta + (decodeString(-989743979, -989730991, -989748157) to serialized))
    }

    override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
        // A missing key or a JSON null returns at once, so results without a clock never wait.
        val clockElement = result.meta[decodeString(-1631090187, 1631071140, -1631086300)] ?: return
        val clock = Json.decodeFromJsonElement(clockSerializer, clockElement) ?: return
        // The guard skips building the concatenated message when trace logging is off.
        if (log.isTraceEnabled) {
            log.trace(decodeString(-1631090188, -1631076290, -1631086300) + coroutineContext[Transactor] +
                      decodeString(-1631090185, -1631076251, -1631086300) + clock)
        }
        try {
            clock.await()
        }
        catch (e: TimedOutWaitingForClockException) {
            if (log.isWarnEnabled) {
                log.warn(e, displayName + decodeString(-1631090186, -1631073682, -1631086300))
            }
            // The warning carries displayName, and the rethrow keeps the timeout as its cause so
            // callers see an RPC-level exception.
            throw RpcCausalityTimeout(decodeString(-1631090183, -1631064676, -1631086300), e)
        }
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
        // Only the low 16 bits of id xor key xor 0x10d5 are kept, and the result must fall within
        // the 10 table slots.
        val index = (id xor key xor 0x10d5) and 0xffff
        decodedStrings[index]?.let { return it }
        // An empty slot yields an empty string, which is not cached.
        val chars = (encodedStrings[index] ?: return "").toCharArray()
        val shift = keyShifts[chars[0].code and 0xff]
        val mixed = seed xor key
        // Wraps into 0..255: a low byte of 10 with a shift of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within 8 bits and XORed with the decoded character. For example,
        // evenKey 1 rotates to 32, and after decoding 'A' (65) it becomes 97.
        for (position in chars.indices) {
            if (position % 2 == 0) {
                chars[position] = (chars[position].code xor evenKey).toChar()
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            }
            else {
                chars[position] = (chars[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
        }
        // Interned and stored, so the next call with the same index returns from the cache.
        val decoded = String(chars).intern()
        decodedStrings[index] = decoded
        return decoded
    }
}
