/*
 * Keeps a reliable, ordered stream of numbered data frames over a replaceable transport session,
 * and can replay the unconfirmed ones after a reconnect. Outgoing data frames go through an
 * unbounded channel to one IO coroutine. Under sendLock, that coroutine records each frame in
 * pendingFrames and writes it to the current session, unless a resend is still running. Both sides
 * piggyback acknowledgements: each DataFrame carries the highest peer number received so far, and
 * acknowledgeUpTo drops confirmed frames from the queue. After setTransport, sendTransport must
 * run. It exchanges ResendFrame/ResendResponseFrame, trims the queue and replays the rest before
 * direct sending resumes.
 */
package com.intellij.platform.split.connection.state2

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.config.registry.ConnectionSettings
import com.intellij.platform.split.connection.state2.flow.frames.AckFrame
import com.intellij.platform.split.connection.state2.flow.frames.DataFrame
import com.intellij.platform.split.connection.state2.flow.frames.Frame
import com.intellij.platform.split.connection.state2.flow.frames.Pending
import com.intellij.platform.split.connection.state2.flow.frames.ResendFrame
import com.intellij.platform.split.connection.state2.flow.frames.ResendResponseFrame
import com.intellij.platform.split.connection.flow2.NamedItem
import com.intellij.platform.split.connection.flow2.TransportSession
import com.intellij.platform.split.connection.reconnect.attempt.loop.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.io.IOException
import kotlin.coroutines.coroutineContext

/**
 * The lifetime owns the sending coroutine started in init. forRemote only selects the label text
 * inserted into log messages.
 */
class FrameConnection(lifetime: Lifetime, name: String, forRemote: Boolean) : NamedItem {

    /**
     * Formed as a decoded prefix plus the caller-supplied name; every log message in this class
     * starts with it.
     */
    override val name: String =
        decrypt(-2029356810 - -45217, -2029356810 - -50590, 133747547266972L.toInt()) + name + ""

    /**
     * The property getter already maps to getName on the JVM, so this explicit accessor is renamed
     * to nameOf to avoid a signature clash.
     */
    @JvmName("nameOf") fun getName(): String {
        return name
    }

    private val



    /**
     * Numbers for outgoing data frames. getAndIncrement hands out 1, 2, 3, … so the first frame is
     * numbered 1.
     */
    sendNumber = AtomicInteger(1)
    /**
     * Highest data frame number accepted from the peer; 0 means none yet. Every outgoing DataFrame
     * and ResendFrame carries it as the confirmation.
     */
    private val receivedNumber = AtomicInteger(0)
    /**
     * Data frames already taken from the channel but not yet confirmed by the peer, kept in
     * ascending number order; sendTransport replays from here.
     */
    private val pendingFrames = LinkedBlockingQueue<DataFrame>()
    /**
     * Running total of frame.size over pendingFrames, kept in step by enqueueFrame and pollFrame.
     */
    private val pendingBytes = AtomicLong(0)
    private val label = if (forRemote) "" else ""
    /**
     * Capacity Int.MAX_VALUE makes the channel effectively unbounded, so trySend in offerFrame
     * fails only once the channel is closed.
     */
    private val outgoing = Channel<DataFrame>(Int.MAX_VALUE)
    private val currentTransport = AtomicReference<TransportInfo?>(null)
    /**
     * Re-reads currentTransport on every access and throws IllegalStateException when it is null,
     * e.g. after closeSending or before the first setTransport.
     */
    private val requireTransport: TransportInfo
        get() = checkNotNull(currentTransport.get()) {
            getName() + decrypt(1367191170 + 9476, -1367191170 - -2073, 133768123622795L.toInt())
        }
    private fun requireSession(): TransportSession = requireTransport.session
    fun getPendingBytes(): Long = pendingBytes.get()
    /**
     * Makes "enqueue then maybe send" in the consumer atomic with respect to the replay loop in
     * sendTransport, so a new frame cannot be written in the middle of a resend.
     */
    private val sendLock = Mutex()
    /**
     * Non-null while the resend for that transport has not finished; while set, the consumer only
     * queues frames and sends nothing directly.
     */
    private val lastTransport = AtomicReference<TransportInfo?>(null)

    /**
     * Setting lastTransport first matters: if currentTransport changed first, the consumer could
     * briefly see a null lastTransport with the new transport. It would then send a new frame
     * ahead of the older frames still waiting for resend.
     */
    fun setTransport(transport: TransportInfo) {
        lastTransport.set(transport)
        currentTransport.set(transport)
    }

    /**
     * Does not block or write anything itself. The frame gets its number now and carries the
     * current receivedNumber as confirmation; the IO coroutine does the actual send.
     */
    fun sendBytes(bytes: ByteArray) {
        writeFrame(
            DataFrame(
                sendNumber.getAndIncrement(),
                receivedNumber.get(),
                bytes
            )
        )
    }

    init {
        // On lifetime termination the callback closes outgoing, which ends the for loop below so
        // the coroutine can finish within the soft-cancellation timeout.
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(
            decrypt(-2029356810 - -45216, 2029225740 + 64857, 133747547266972L.toInt()),
            ConnectionSettings.softCancellationTimeout().value,
            { outgoing.close() },
            Dispatchers.IO,
        ) {
            for (message in outgoing) {
                // The frame is queued before being written. If the write fails, it is still
                // available for replay by sendTransport.
                sendLock.withLock {
                    enqueueFrame(message)
                    // while a resend is in progress the frames go out from sendTransport
                    if (lastTransport.get() == null && currentTransport.get() != null) {
                        sendFrame(message)
                    }
                }
            }
        }
    }

    /**
     * Data frames go through the channel and are sent asynchronously in order. Ack and Pending
     * frames are written immediately on the caller's thread, outside sendLock, and are never
     * queued for resend. Any other frame type is only logged as an error.
     */
    fun writeFrame(frame: Frame) {
        val seed = 38149732077132L.toInt()
        when (frame) {
            is AckFrame -> {
                sendAck(frame)
            }

            is DataFrame -> {
                processDataFrame(frame)
            }

            is Pending -> {
                sendPending(frame)
            }

            else -> connectionLogger().error(
                decrypt(1832620740 - 39543, 1832620740 - 58129, seed) + AckFrame::class.simpleName +
                    decrypt(1832620740 - 39544, -1832620740 - -42290, seed) + DataFrame::class.simpleName +
                    decrypt(1832620740 - 39541, 1832620740 - 65077, seed) + frame +
                    decrypt(1832620740 - 39542, -1832620740 - -41423, seed)
            )
        }
    }

    /**
     * Skipped silently when the session is not connected; unlike data frames, it is not kept
     * anywhere for later.
     */
    private fun sendPending(frame: Pending) {
        if (!requireSession().isConnected) return
        sendFrame(frame)
    }

    /**
     * Like sendPending, an ack is dropped when the session is disconnected. A later DataFrame
     * still carries the confirmation number.
     */
    private fun sendAck(frame: AckFrame) {
        val seed = 74220074058149L.toInt()
        if (requireSession().isConnected) {
            connectionLogger().trace {
                getName() + decrypt(-1255781670 - 4922, 1255781670 + 7915, seed) + label +
                    decrypt(-1255781670 - 4921, -1255781670 - 4014, seed) + frame
            }
            sendFrame(frame)
        }
    }

    private fun processDataFrame(frame: DataFrame) {
        offerFrame(frame)
    }

    /**
     * Suspends on the session's receive. Non-cancellation failures are logged as warnings, every
     * failure is also traced, and all of them are rethrown to the caller.
     */
    suspend fun receiveAck(): AckFrame {
        val seed = 75151510359124L.toInt()
        connectionLogger().trace {
            getName() + decrypt(-1827377940 - 12953, -1827377940 - 10358, seed) + currentTransport.get()?.name
        }
        val frame = try {
            try {
                requireSession().receive()
            } catch (e: Throwable) {
                if (e !is CancellationException) {
                    connectionLogger().warn(e)
                }
                throw e
            }
        } catch (e: Throwable) {
            connectionLogger().trace { getName() + decrypt(-1827377940 - 12959, -1827377940 - -1364, seed) }
            throw e
        }
        connectionLogger().trace { getName() + decrypt(-1827377940 - 12954, 1827377940 + 12333, seed) }
        return frame
    }

    /**
     * Returns true when the caller should take the frame's payload as new data. The frame's
     * confirmation is applied to our own pending queue first, even when the frame itself turns out
     * to be a duplicate.
     */
    fun receiveDataFrame(frame: DataFrame): Boolean {
        val seed = 47656893752014L.toInt()
        connectionLogger().trace {
            getName() + decrypt(-63306810 + -44786, -63306810 + -34795, seed) + label +
                decrypt(-63306810 + -44787, 63306810 + 33978, seed) + frame
        }
        handleAcknowledgement(frame)
        val accepted = acceptDataFrame(frame)
        connectionLogger().trace { getName() + decrypt(-63306810 + -44788, -63306810 + -44098, seed) + accepted }
        return accepted
    }

    /**
     * Must be called after setTransport with the same transport; the replay only completes if
     * currentTransport still equals originalTransport.
     */
    suspend fun sendTransport(originalTransport: TransportInfo) {
        val seed = 101364214352931L.toInt()
        connectionLogger().info(
            getName() + decrypt(-1308865020 - -60427, 1308733950 + 61931, seed) + pendingFrames.size
        )
        // Tells the peer the last number we accepted; the peer's reply tells us which of our
        // frames it already has.
        writeFrame(ResendFrame.create(receivedNumber.get()))
        val response = receiveAck()
        // Any other reply type fails with IllegalStateException, leaving lastTransport set, so
        // direct sending stays suppressed.
        check(response is ResendResponseFrame) {
            decrypt(-1308865020 - -60424, -1308733950 + -62499, seed) + response + ""
        }
        connectionLogger().debug {
            getName() + decrypt(-1308865020 - -60425, -1308865020 - -61660, seed) + response.confirmedNumber
        }
        acknowledgeUpTo(response.confirmedNumber)
        // Holding sendLock keeps the consumer from queueing or sending new frames until the replay
        // ends. Frames it already queued are replayed here in number order.
        sendLock.withLock {
            pendingFrames.forEachIndexed { index, message ->
                connectionLogger().debug {
                    getName() + decrypt(-1308865020 - -60414, -1308865020 - -52283, seed) + (index + 1) +
                        decrypt(-1308865020 - -60415, 1308865020 - 55364, seed) + label +
                        decrypt(-1308865020 - -60412, 1308865020 - 58361, seed) + message
                }
                // the transport was replaced or the coroutine is cancelled: stop resending
                if (currentTransport.get() != originalTransport || !coroutineContext.isActive) {
                    return
                }
                val logger = connectionLogger()
                // An error on one frame is logged and the loop moves on, so the remaining frames
                // are still attempted.
                runCatching { sendFrame(message) }.getOrLogException(logger)
            }
            // Re-enables direct sending only if no newer transport was installed in the meantime;
            // compareAndExchange leaves a newer value untouched.
            lastTransport.compareAndExchange(originalTransport, null)
        }
    }

    /**
     * Relies on ascending order in pendingFrames. Example: pending 3,4,5,6 and confirmation 5:
     * frames 3 and 4 are dropped as older, 5 matches and is dropped, and 6 stays. With
     * confirmation 0 or 2, the head is already larger and nothing is removed. An empty queue is
     * left untouched.
     */
    private fun acknowledgeUpTo(remoteFrameConfirmedNumber: Int) {
        val seed = 81889867091318L.toInt()
        while (pendingFrames.isNotEmpty()) {
            val frame = peekFrame()
            val frameNumber = frame.number
            if (frameNumber == remoteFrameConfirmedNumber) {
                pollFrame()
                break
            } else if (frameNumber >= remoteFrameConfirmedNumber) {
                connectionLogger().trace {
                    getName() + decrypt(2020575120 + 46034, -2020575120 + -40624, seed) + label +
                        decrypt(2020575120 + 46017, -2020575120 + -50697, seed) + remoteFrameConfirmedNumber +
                        decrypt(2020575120 + 46016, -2020575120 + -40103, seed) + frame.number +
                        decrypt(2020575120 + 46032, -2020575120 + -40427, seed) + remoteFrameConfirmedNumber + ""
                }
                break
            } else {
                connectionLogger().trace {
                    getName() + decrypt(2020575120 + 46034, -2020575120 + -40624, seed) + label +
                        decrypt(2020575120 + 46019, 2020575120 + 45430, seed) + remoteFrameConfirmedNumber +
                        decrypt(2020575120 + 46018, -2020575120 + -37066, seed) + frame.number +
                        decrypt(2020575120 + 46032, -2020575120 + -40427, seed) + remoteFrameConfirmedNumber + ""
                }
                pollFrame()
            }
        }
    }

    /**
     * Called only from the consumer coroutine under sendLock, so frames enter the queue in the
     * order they were numbered.
     */
    private fun enqueueFrame(frame: DataFrame) {
        connectionLogger().trace {
            getName() + decrypt(-1229174460 + -37235, 1229174460 + 22441, 95531728355816L.toInt()) + frame
        }
        pendingFrames.offer(frame)
        pendingBytes.addAndGet(frame.size.toLong())
    }

    /**
     * Subtracts the same size that enqueueFrame added, keeping pendingBytes equal to the queue's
     * total.
     */
    private fun pollFrame(): DataFrame {
        val frame = pendingFrames.poll()
        pendingBytes.addAndGet(-frame.size.toLong())
        return frame
    }

    private fun peekFrame(): DataFrame = pendingFrames.peek()

    /**
     * Afterwards the consumer only queues frames, and anything going through requireTransport
     * throws.
     */
    private fun clearTransport() {
        currentTransport.set(null)
        lastTransport.set(null)
    }

    /**
     * Only drops the transports. Queued frames and counters are kept, so a later
     * setTransport/sendTransport can replay them.
     */
    fun closeSending() {
        connectionLogger().info(getName() + decrypt(910543290 - 8838, 910543290 - 13812, 108775252283691L.toInt()))
        clearTransport()
    }

    /**
     * Non-suspending hand-off to the IO coroutine; see handleResult for the failure case.
     */
    private fun offerFrame(frame: DataFrame) {
        handleResult(this.outgoing.trySend(frame))
    }

    /**
     * Throws only when the failed result carries a cause; a failure without a cause returns
     * normally.
     */
    private fun handleResult(result: ChannelResult<Unit>) {
        if (result.isSuccess) {
            return
        }

        val err = result.exceptionOrNull()
        if (err != null) {
            throw err
        }
    }

    /**
     * I/O errors (ClosedChannelException, IOException) are logged and swallowed: a data frame
     * stays in pendingFrames for a later resend. Any other exception is logged as an error and
     * rethrown. In the consumer loop that ends the coroutine; in sendTransport runCatching absorbs
     * it.
     */
    private fun sendFrame(frame: Frame) {
        val seed = 133698857335193L.toInt()
        connectionLogger().trace {
            getName() + decrypt(820367130 - 16275, 820367130 - 7702, seed) + label +
                decrypt(820367130 - 16274, -820367130 - 9201, seed) + frame
        }

        try {
            requireSession().writeFrame(frame)
        } catch (e: Throwable) {
            when (e) {
                is ClosedChannelException, is IOException -> {
                    connectionLogger().warn(getName() + decrypt(820367130 - 16273, 820367130 + 5732, seed) + e.message, e)
                    connectionLogger().warn(getName() + decrypt(820367130 - 16272, -820367130 - 11172, seed))
                }
                else -> {
                    connectionLogger().error(getName() + decrypt(820367130 - 16271, 820367130 + 3442, seed) + e.message)
                    throw e
                }
            }
        }
    }

    private fun handleAcknowledgement(frame: DataFrame) {
        connectionLogger().trace {
            decrypt(-47185200 + -44174, 47185200 + 42185, 55108678131799L.toInt()) + frame
        }
        acknowledgeUpTo(frame.confirmedNumber)
    }

    /**
     * Example with receivedNumber 4: frame 5 is accepted silently; frame 7 logs a gap warning but
     * is still accepted, and receivedNumber becomes 7; frames 4 or 3 are rejected as duplicates
     * and return false.
     */
    private fun acceptDataFrame(frame: DataFrame): Boolean {
        val seed = 88735761046876L.toInt()
        val expectedFrameNumber = receivedNumber.get() + 1
        val dataFrameNumber = frame.number
        if (expectedFrameNumber != dataFrameNumber) {
            connectionLogger().warn(
                getName() + decrypt(1736677500 + 53964, -1736677500 + -56730, seed) + label +
                    decrypt(1736677500 + 53967, 1736677500 + 51984, seed) + (receivedNumber.get() + 1) +
                    decrypt(1736677500 + 53966, -1736677500 + -56533, seed) + frame.number + ""
            )
        }
        // Acceptance depends only on the number being newer, not on it being exactly the next one.
        val accepted = receivedNumber.get() < frame.number

        if (accepted) {
            connectionLogger().trace {
                getName() + decrypt(1736677500 + 54009, -1736677500 - 31866, seed) + receivedNumber.get() +
                    decrypt(1736677500 + 54008, -1736677500 + -45782, seed) + frame.number + ""
            }
            receivedNumber.set(frame.number)
            return true
        } else {
            connectionLogger().warn(
                getName() + decrypt(1736677500 + 54011, 1736677500 + 55279, seed) + receivedNumber.get() +
                    decrypt(1736677500 + 54010, -1736677500 + -49619, seed) + frame.number +
                    decrypt(1736677500 + 54005, -1736677500 + -53320, seed)
            )
            return false
        }
    }

    companion object {
        /**
         * Same 51 slots in both arrays; decodedStrings caches decrypt results by index.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        // Builds the table of encoded strings read by decrypt
        init {
            // Reads packed data in chunks. The length of each chunk comes from the character right
            // after the previous one, and every chunk becomes one interned table entry. A second
            // pass runs with its own key and starting chunk length; lastPart ends the loop after
            // it.
            val strings = arrayOfNulls<String>(51)
            var count = 0
            var data = ""
            var length = "".length
            var chunkLength = '\b'.code
            var position = -1
            var key = 19
            var lastPart = false
            while (true) {
                if (data.isEmpty()) break
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var i = 0
                do {
                    // Each character is XORed with key xor a salt; the salt cycles through seven
                    // values by position.
                    val salt = when (i % 7) {
                        0 -> 27
                        1 -> 27
                        2 -> 71
                        3 -> 120
                        4 -> 52
                        5 -> 3
                        else -> 8
                    }
                    chars[i] = (chars[i].code xor (key xor salt)).toChar()
                    i++
                } while (i < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < length) {
                    chunkLength = data[position].code
                    continue
                }
                if (lastPart) {
                    break
                }
                data = ""
                length = "".length
                chunkLength = '\t'.code
                position = -1
                key = 16
                lastPart = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(51)
        }

        /**
         * Lazily decodes and caches one table entry. The index comes from id, seed and a constant;
         * a missing entry yields the empty string and is not cached. Later calls with the same
         * index return the cached interned string.
         */
        private fun decrypt(id: Int, mask: Int, seed: Int): String {
            val index = (id xor seed xor 0x7609) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = (encodedStrings[index] ?: return "").toCharArray()
                // The low byte of the first encoded character selects a shift from a fixed lookup
                // table.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 219
                    1 -> 33
                    2 -> 168
                    3 -> 39
                    4 -> 137
                    5 -> 27
                    6 -> 163
                    7 -> 249
                    8 -> 45
                    9 -> 213
                    10 -> 147
                    11 -> 71
                    12 -> 220
                    13 -> 55
                    14 -> 200
                    15 -> 225
                    16 -> 114
                    17 -> 32
                    18 -> 2
                    19 -> 165
                    20 -> 104
                    21 -> 63
                    22 -> 190
                    23 -> 70
                    24 -> 207
                    25 -> 26
                    26 -> 139
                    27 -> 166
                    28 -> 215
                    29 -> 229
                    30 -> 42
                    31 -> 162
                    32 -> 234
                    33 -> 19
                    34 -> 10
                    35 -> 6
                    36 -> 223
                    37 -> 140
                    38 -> 84
                    39 -> 128
                    40 -> 31
                    41 -> 52
                    42 -> 73
                    43 -> 126
                    44 -> 123
                    45 -> 224
                    46 -> 160
                    47 -> 254
                    48 -> 1
                    49 -> 206
                    50 -> 65
                    51 -> 16
                    52 -> 102
                    53 -> 60
                    54 -> 217
                    55 -> 77
                    56 -> 237
                    57 -> 150
                    58 -> 230
                    59 -> 134
                    60 -> 174
                    61 -> 72
                    62 -> 186
                    63 -> 240
                    64 -> 222
                    65 -> 79
                    66 -> 203
                    67 -> 76
                    68 -> 131
                    69 -> 161
                    70 -> 66
                    71 -> 152
                    72 -> 214
                    73 -> 188
                    74 -> 35
                    75 -> 22
                    76 -> 24
                    77 -> 47
                    78 -> 232
                    79 -> 75
                    80 -> 81
                    81 -> 14
                    82 -> 43
                    83 -> 58
                    84 -> 149
                    85 -> 211
                    86 -> 177
                    87 -> 97
                    88 -> 8
                    89 -> 54
                    90 -> 30
                    91 -> 197
                    92 -> 216
                    93 -> 231
                    94 -> 153
                    95 -> 167
                    96 -> 46
                    97 -> 74
                    98 -> 155
                    99 -> 113
                    100 -> 183
                    101 -> 218
                    102 -> 145
                    103 -> 191
                    104 -> 245
                    105 -> 38
                    106 -> 135
                    107 -> 209
                    108 -> 210
                    109 -> 154
                    110 -> 111
                    111 -> 86
                    112 -> 156
                    113 -> 138
                    114 -> 29
                    115 -> 121
                    116 -> 0
                    117 -> 103
                    118 -> 173
                    119 -> 57
                    120 -> 255
                    121 -> 9
                    122 -> 187
                    123 -> 227
                    124 -> 41
                    125 -> 143
                    126 -> 68
                    127 -> 112
                    128 -> 202
                    129 -> 181
                    130 -> 133
                    131 -> 82
                    132 -> 89
                    133 -> 95
                    134 -> 36
                    135 -> 247
                    136 -> 178
                    137 -> 169
                    138 -> 212
                    139 -> 44
                    140 -> 108
                    141 -> 101
                    142 -> 11
                    143 -> 248
                    144 -> 238
                    145 -> 158
                    146 -> 122
                    147 -> 221
                    148 -> 110
                    149 -> 17
                    150 -> 199
                    151 -> 64
                    152 -> 91
                    153 -> 193
                    154 -> 98
                    155 -> 136
                    156 -> 250
                    157 -> 171
                    158 -> 12
                    159 -> 28
                    160 -> 164
                    161 -> 99
                    162 -> 87
                    163 -> 51
                    164 -> 59
                    165 -> 204
                    166 -> 228
                    167 -> 119
                    168 -> 194
                    169 -> 96
                    170 -> 116
                    171 -> 201
                    172 -> 196
                    173 -> 127
                    174 -> 205
                    175 -> 184
                    176 -> 175
                    177 -> 125
                    178 -> 192
                    179 -> 25
                    180 -> 208
                    181 -> 7
                    182 -> 185
                    183 -> 179
                    184 -> 180
                    185 -> 226
                    186 -> 109
                    187 -> 40
                    188 -> 239
                    189 -> 85
                    190 -> 90
                    191 -> 251
                    192 -> 235
                    193 -> 117
                    194 -> 246
                    195 -> 120
                    196 -> 49
                    197 -> 157
                    198 -> 88
                    199 -> 21
                    200 -> 244
                    201 -> 142
                    202 -> 37
                    203 -> 172
                    204 -> 83
                    205 -> 50
                    206 -> 20
                    207 -> 53
                    208 -> 176
                    209 -> 61
                    210 -> 106
                    211 -> 132
                    212 -> 3
                    213 -> 100
                    214 -> 13
                    215 -> 198
                    216 -> 4
                    217 -> 144
                    218 -> 195
                    219 -> 242
                    220 -> 15
                    221 -> 56
                    222 -> 189
                    223 -> 124
                    224 -> 170
                    225 -> 93
                    226 -> 241
                    227 -> 233
                    228 -> 80
                    229 -> 23
                    230 -> 118
                    231 -> 252
                    232 -> 107
                    233 -> 5
                    234 -> 146
                    235 -> 34
                    236 -> 18
                    237 -> 159
                    238 -> 141
                    239 -> 236
                    240 -> 129
                    241 -> 115
                    242 -> 130
                    243 -> 151
                    244 -> 69
                    245 -> 92
                    246 -> 243
                    247 -> 182
                    248 -> 253
                    249 -> 94
                    250 -> 67
                    251 -> 62
                    252 -> 105
                    253 -> 148
                    254 -> 48
                    else -> 78
                }
                val combined = mask xor seed
                // Both keys are wrapped into 0..255. Example with combined 0x1234 and shift 0x40:
                // evenKey = 0x34 - 0x40 = -12, giving 244; oddKey = 0x12 - 0x40 = -46, giving 210.
                var evenKey = (combined and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((combined and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate rolling keys. After each character, its key
                // is rotated right by 3 within 8 bits and mixed with the decoded character.
                // Example: key 0x01 rotates to 0x20 before the XOR.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }

}
