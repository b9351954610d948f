/*
 * Brings a client's project session up on the server, inside a telemetry span. start runs four
 * phases in a fixed order. It first notifies the client listener on the EDT. It then starts
 * message delivery for the solution and subscribes to its protocols, then preloads project
 * services, and finally notifies the listener a second time. Each phase between these is marked by
 * a span event. A private companion builds a character table once at class load and lazily decodes
 * and caches entries, which supply the span and event names.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the session for the client.
 */
internal class SessionStarter(private val appSession: RemoteAppSessionImpl,
                              private val listenerManager: PerClientProtocolExtListenerManager,
                              private val projectSession: RemoteProjectSessionImpl,
                              private val solution: Solution,
                              private val clientListener: RemoteClientSessionListener,
                              private val lifetimeDefinition: LifetimeDefinition) {

    /**
     * This is an extension on CoroutineScope so that the receiver scope itself can be handed to
     * preloadServices, so the caller must invoke it from within a coroutine scope.
     */
    suspend fun CoroutineScope.start() {
        val key = 81855633932904L
        val span = TelemetryManager.getTracer(RDCT)
            .spanBuilder(decode(-2147188740 - 26416, -2147188740 - 11890, key.toInt()))
            .startSpan()
        try {
            // makeCurrent returns a scope that use closes, so the span stays current only while
            // the body runs.
            span.makeCurrent().use {
                // The context combines the EDT, this client's id and any modality state, so the
                // listener callbacks run even while a modal dialog is open.
                withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                    // Either the created callback or the create-failed callback receives the same
                    // lifetimeDefinition, depending on how the async pre-creation step completes.
                    clientListener.beforeFirstClientCreatedAsync().onSuccess {
                        clientListener.clientProjectSessionCreated(lifetimeDefinition, projectSession)
                    }.onError {
                        clientListener.clientProjectSessionCreateFailed(lifetimeDefinition, it)
                    }
                }
                span.addEvent(decode(-2147188740 - 26420, 2147188740 + 5218, key.toInt()))

                // Message delivery begins only after the first listener phase, so messages are not
                // dispatched before the listener has been told about the session.
                listenerManager.startDeliveringMessages(projectSession, solution)
                // Unlike the listener phases, this context carries no client id element.
                withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                    solution.viewLifetimedOnAllProtocols(Lifetime.Eternal) { protocolLifetime, protocol -> Unit }
                }
                span.addEvent(decode(-2147188740 - 26418, 2147188740 + 24837, key.toInt()))

                // this@start passes the outer scope rather than the withContext scope.
                projectSession.preloadServices(this@start)

                // The second listener round runs only after services are preloaded and reports
                // success or failure with the project session and solution.
                withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
                    clientListener.afterClientCreateAsync().onSuccess {
                        clientListener.clientProjectSessionPreloaded(lifetimeDefinition, projectSession, solution)
                    }.onError {
                        clientListener.clientProjectSessionPreloadFailed(lifetimeDefinition, projectSession, solution, it)
                    }
                }
            }
        }
        catch (e: CancellationException) {
            // Cancellation is rethrown ahead of the general catch so that a cancelled start does
            // not mark the span as an error.
            throw e
        }
        catch (e: Throwable) {
            // Any other failure marks the span as errored and is rethrown unchanged.
            span.setStatus(StatusCode.ERROR)
            throw e
        }
        finally {
            // The span ends on every path, whether start succeeds, fails or is cancelled.
            span.end()
        }
    }

    private companion object {
        // Per-character keys used when unpacking the encoded string table
        private val XOR_KEYS = intArrayOf(50, 81, 69, 75, 31, 39, 81)

        // Initial shift for each string, selected by the low byte of its first character
        private val SHIFTS = intArrayOf(
            76, 193, 38, 144, 91, 109, 241, 141, 238, 197,
            182, 142, 215, 23, 149, 156, 205, 201, 52, 210,
            231, 63, 158, 189, 152, 137, 198, 172, 93, 207,
            83, 100, 117, 226, 246, 155, 42, 112, 86, 88,
            204, 0, 203, 108, 181, 225, 190, 140, 53, 132,
            131, 221, 118, 101, 180, 223, 196, 188, 67, 146,
            5, 249, 251, 99, 56, 229, 61, 28, 227, 171,
            127, 208, 54, 19, 41, 51, 168, 253, 14, 130,
            2, 216, 35, 187, 34, 169, 22, 242, 98, 128,
            60, 202, 89, 220, 234, 243, 3, 164, 39, 244,
            126, 147, 102, 213, 236, 69, 107, 31, 30, 58,
            25, 176, 214, 212, 233, 165, 15, 219, 136, 153,
            177, 12, 255, 16, 240, 87, 191, 120, 183, 115,
            64, 119, 73, 235, 45, 173, 74, 129, 90, 252,
            103, 55, 178, 26, 247, 123, 194, 143, 47, 199,
            66, 154, 139, 111, 224, 7, 1, 222, 209, 105,
            148, 9, 79, 49, 72, 157, 114, 36, 80, 92,
            166, 4, 59, 248, 160, 175, 151, 33, 195, 163,
            24, 161, 68, 75, 121, 97, 71, 159, 77, 82,
            6, 95, 228, 94, 192, 62, 8, 32, 57, 162,
            20, 11, 46, 65, 106, 113, 239, 206, 116, 211,
            133, 17, 13, 125, 48, 78, 174, 185, 50, 44,
            150, 232, 217, 110, 122, 186, 134, 40, 104, 81,
            10, 184, 254, 245, 218, 37, 135, 29, 27, 84,
            167, 43, 85, 21, 138, 250, 70, 237, 230, 179,
            145, 18, 170, 124, 96, 200
        )

        /**
         * encoded holds the raw entry for each slot, and decoded caches its decoded form once
         * decode has been called.
         */
        private val encoded: Array<String?>
        private val decoded: Array<String?>

        init {
            val strings = arrayOfNulls<String>(8)
            var count = 0
            var data = ""
            var length = data.length
            // The first chunk length is the initial size, and each later length is read from the
            // character that follows the previous chunk.
            var size = '\u001f'.code
            var position = -1
            var seed = 83
            var secondPass = false
            while (true) {
                if (data.isEmpty()) break
                // Incrementing position steps past the length character, or from -1 to 0 on the
                // first chunk.
                position++
                val chars = data.substring(position, position + size).toCharArray()
                var index = 0
                do {
                    // Each character is XORed with seed xor XOR_KEYS[index % 7], so the seven keys
                    // repeat, for example index 8 uses XOR_KEYS[1] = 81.
                    chars[index] = (chars[index].code xor (seed xor XOR_KEYS[index % 7])).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += size
                if (position < length) {
                    size = data[position].code
                    continue
                }
                // When the first data string runs out, the loop switches to the second one with
                // seed 13 and starting size '%' (37), and it stops after that one ends.
                if (secondPass) {
                    break
                }
                secondPass = true
                data = ""
                length = data.length
                size = '%'.code
                position = -1
                seed = 13
            }
            encoded = strings
            decoded = arrayOfNulls(8)
        }

        /**
         * Returns the string stored in the encoded table, decoding and caching it on first use.
         */
        private fun decode(index: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of index xor key xor the constant are used as the slot.
            val slot = (index xor key xor 0xffffdaa4.toInt()) and 0xffff
            if (decoded[slot] == null) {
                // A slot with no encoded entry yields an empty string, and nothing is cached for
                // it.
                val chars = (encoded[slot] ?: return "").toCharArray()
                // The low byte of the first character picks the shift, for example a low byte of 2
                // selects SHIFTS[2] = 38.
                val shift = SHIFTS[chars[0].code and 0xff]
                val mixed = seed xor key
                // Even positions start from the low byte of mixed minus the shift, wrapped into
                // 0..255, for example a low byte of 10 with shift 38 gives 10 - 38 + 256 = 228.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Odd positions use the second byte of mixed in the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then XORed with the
                        // decoded character, so each key depends on the previous character of the
                        // same parity, for example a key of 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    }
                    else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decoded[slot] = String(chars).intern()
            }
            // The slot was filled just above if it was empty, so the non-null assertion holds.
            return decoded[slot]!!
        }
    }
}
