/*
 * Relays requests from local SSH agent clients to a remote agent through SshAgentConnection, over
 * a Unix domain socket on Unix or a named pipe on Windows. start launches a daemon thread that
 * opens the IPC endpoint, signals the caller through agentStarted, then serves one accepted client
 * at a time. Each client sends length-prefixed messages: identity listing and signing go to the
 * remote proxy, extension requests are refused, and any other command gets an empty reply. When
 * the lifetime ends, close shuts the endpoint, the accept loop stops on ClosedChannelException,
 * and the thread's finally block closes and cleans up the IPC. Log and error texts come from
 * decodeString, which reads a table built once in the companion's init block.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread
import kotlin.io.use

/**
 * Owns one IPC endpoint and one forwarding thread. start is meant to be called once while the
 * thread is not running; close can be reached from any thread, including the lifetime termination
 * handler.
 */
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?
) {
    /**
     * Holds state shared by all forwarders: the string tables, the logger and the platform IPC
     * factory. Companion members initialize in textual order, so the init block must stay above
     * ipcFactory, whose initializer already calls decodeString.
     */
    companion object {
        // Encoded string table; entries are decoded on first use by decodeString
        private val encodedStrings: Array<String?>
        /**
         * Cache with the same 34 slots as encodedStrings, filled by decodeString the first time
         * each slot is asked for.
         */
        private val decodedStrings: Array<String?>

        init {
            // Chunks from both data blocks fill these slots in order, so together the blocks may
            // hold at most 34 chunks before the array overflows.
            val strings = arrayOfNulls<String>(34)
            var count = 0
            var data = ""
            var dataLength = data.length
            // State for the first block: its first chunk is 8 characters and its mask is 83; the
            // second block resets these values at the bottom of the loop.
            var chunkLength = 8
            var position = -1
            var mask = 83
            var lastBlock = false
            while (true) {
                // The loop ends as soon as the current block has no characters, and any slots not
                // yet filled stay null.
                if (data.isEmpty()) break
                // Moves past one character: before the first chunk it takes position from -1 to 0,
                // and before each later chunk it skips the length character read below.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var i = 0
                do {
                    // The per-character value cycles through seven constants by index, so
                    // characters 0 and 7 of a chunk use the same constant, combined with the
                    // block's mask.
                    val rotation = when (i % 7) {
                        0 -> 59
                        1 -> 42
                        2 -> 94
                        3 -> 87
                        4 -> 69
                        5 -> 8
                        else -> 80
                    }
                    chars[i] = (chars[i].code xor (mask xor rotation)).toChar()
                    i++
                } while (i < chars.size)
                strings[count++] = String(chars).intern()
                // After a chunk, the character at the next position gives the next chunk's length;
                // for example, a first chunk ending at index 8 with char code 5 there makes the
                // next chunk indices 9 to 13.
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // Reaching the end of the second block finishes the table; reaching the end of the
                // first switches to the second block with its own starting length and mask.
                if (lastBlock) {
                    break
                }
                data = ""
                dataLength = data.length
                chunkLength = 16
                position = -1
                mask = 55
                lastBlock = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(34)
        }

        private val logger = Logger.getInstance(SshAgentForwarder::class.java)

        /**
         * Chosen once per class load. On a platform that is neither Unix nor Windows, error throws
         * IllegalStateException here, so companion initialization fails and no forwarder can be
         * created.
         */
        val ipcFactory: SshAgentIpcFactory = when {
            SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
            SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
            else -> error(decodeString(264368190 + 12709, 264368190 + 14371, 77374100216269L.toInt()))
        }

        /**
         * Returns the text for one table slot, decoding it on first use and serving later calls
         * from decodedStrings. Callers pass slot and key as sums and a per-method seed.
         */
        private fun decodeString(slot: Int, key: Int, seed: Int): String {
            // Only the low 16 bits survive the mask, and the result must land in 0..33; any other
            // index throws ArrayIndexOutOfBoundsException.
            val index = (slot xor seed xor 0x380f) and 0xffff
            if (decodedStrings[index] == null) {
                // A slot that init never filled yields an empty string that is not cached, so it
                // is looked up again on each call.
                val chars = (encodedStrings[index] ?: return "").toCharArray()
                // The low byte of the first character picks a shift from a fixed 256-way mapping;
                // the mask folds larger character codes into that range.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 13
                    1 -> 93
                    2 -> 129
                    3 -> 78
                    4 -> 208
                    5 -> 151
                    6 -> 222
                    7 -> 143
                    8 -> 50
                    9 -> 25
                    10 -> 27
                    11 -> 182
                    12 -> 216
                    13 -> 173
                    14 -> 207
                    15 -> 35
                    16 -> 17
                    17 -> 223
                    18 -> 36
                    19 -> 221
                    20 -> 171
                    21 -> 99
                    22 -> 119
                    23 -> 184
                    24 -> 31
                    25 -> 188
                    26 -> 8
                    27 -> 251
                    28 -> 201
                    29 -> 5
                    30 -> 71
                    31 -> 111
                    32 -> 39
                    33 -> 166
                    34 -> 215
                    35 -> 248
                    36 -> 88
                    37 -> 70
                    38 -> 185
                    39 -> 94
                    40 -> 242
                    41 -> 160
                    42 -> 158
                    43 -> 255
                    44 -> 98
                    45 -> 11
                    46 -> 19
                    47 -> 183
                    48 -> 48
                    49 -> 237
                    50 -> 103
                    51 -> 63
                    52 -> 197
                    53 -> 224
                    54 -> 245
                    55 -> 236
                    56 -> 56
                    57 -> 202
                    58 -> 155
                    59 -> 101
                    60 -> 52
                    61 -> 4
                    62 -> 142
                    63 -> 34
                    64 -> 212
                    65 -> 74
                    66 -> 102
                    67 -> 138
                    68 -> 100
                    69 -> 176
                    70 -> 122
                    71 -> 46
                    72 -> 69
                    73 -> 79
                    74 -> 76
                    75 -> 115
                    76 -> 91
                    77 -> 140
                    78 -> 162
                    79 -> 96
                    80 -> 105
                    81 -> 231
                    82 -> 40
                    83 -> 249
                    84 -> 64
                    85 -> 23
                    86 -> 206
                    87 -> 137
                    88 -> 85
                    89 -> 198
                    90 -> 77
                    91 -> 177
                    92 -> 149
                    93 -> 80
                    94 -> 55
                    95 -> 62
                    96 -> 18
                    97 -> 153
                    98 -> 3
                    99 -> 195
                    100 -> 131
                    101 -> 75
                    102 -> 187
                    103 -> 203
                    104 -> 200
                    105 -> 113
                    106 -> 9
                    107 -> 141
                    108 -> 73
                    109 -> 220
                    110 -> 210
                    111 -> 196
                    112 -> 117
                    113 -> 229
                    114 -> 159
                    115 -> 97
                    116 -> 14
                    117 -> 82
                    118 -> 172
                    119 -> 108
                    120 -> 213
                    121 -> 134
                    122 -> 66
                    123 -> 132
                    124 -> 45
                    125 -> 189
                    126 -> 26
                    127 -> 120
                    128 -> 241
                    129 -> 67
                    130 -> 133
                    131 -> 49
                    132 -> 68
                    133 -> 95
                    134 -> 127
                    135 -> 81
                    136 -> 121
                    137 -> 217
                    138 -> 43
                    139 -> 22
                    140 -> 7
                    141 -> 139
                    142 -> 2
                    143 -> 170
                    144 -> 51
                    145 -> 24
                    146 -> 112
                    147 -> 246
                    148 -> 20
                    149 -> 130
                    150 -> 218
                    151 -> 37
                    152 -> 53
                    153 -> 243
                    154 -> 190
                    155 -> 148
                    156 -> 118
                    157 -> 169
                    158 -> 12
                    159 -> 165
                    160 -> 164
                    161 -> 168
                    162 -> 250
                    163 -> 204
                    164 -> 240
                    165 -> 92
                    166 -> 232
                    167 -> 38
                    168 -> 167
                    169 -> 6
                    170 -> 228
                    171 -> 191
                    172 -> 107
                    173 -> 199
                    174 -> 104
                    175 -> 136
                    176 -> 61
                    177 -> 186
                    178 -> 110
                    179 -> 209
                    180 -> 1
                    181 -> 154
                    182 -> 214
                    183 -> 227
                    184 -> 179
                    185 -> 253
                    186 -> 233
                    187 -> 254
                    188 -> 28
                    189 -> 84
                    190 -> 90
                    191 -> 126
                    192 -> 239
                    193 -> 116
                    194 -> 156
                    195 -> 234
                    196 -> 226
                    197 -> 180
                    198 -> 21
                    199 -> 16
                    200 -> 65
                    201 -> 33
                    202 -> 150
                    203 -> 178
                    204 -> 58
                    205 -> 146
                    206 -> 211
                    207 -> 219
                    208 -> 87
                    209 -> 175
                    210 -> 124
                    211 -> 15
                    212 -> 163
                    213 -> 42
                    214 -> 41
                    215 -> 128
                    216 -> 29
                    217 -> 161
                    218 -> 123
                    219 -> 72
                    220 -> 10
                    221 -> 244
                    222 -> 205
                    223 -> 114
                    224 -> 247
                    225 -> 109
                    226 -> 252
                    227 -> 225
                    228 -> 125
                    229 -> 83
                    230 -> 32
                    231 -> 106
                    232 -> 181
                    233 -> 193
                    234 -> 89
                    235 -> 0
                    236 -> 230
                    237 -> 86
                    238 -> 238
                    239 -> 152
                    240 -> 44
                    241 -> 144
                    242 -> 145
                    243 -> 59
                    244 -> 54
                    245 -> 235
                    246 -> 30
                    247 -> 194
                    248 -> 157
                    249 -> 60
                    250 -> 47
                    251 -> 192
                    252 -> 57
                    253 -> 174
                    254 -> 147
                    else -> 135
                }
                // Two key bytes come from key xor seed. The low byte serves even positions and the
                // next byte serves odd ones, each lowered by shift and wrapped into 0..255; for
                // example, a low byte of 10 with shift 30 gives -20, which becomes 236.
                val mixed = key xor seed
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Each character is XORed with the key for its parity. That key is then rotated
                // right by 3 within 8 bits and mixed with the character just decoded; for example,
                // key 0x10 rotates to 0x02 and, after decoding 0x41, becomes 0x43. Each output
                // therefore depends on every earlier character of the same parity.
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

    init {
        // Registered during construction so that ending the lifetime closes the IPC endpoint. A
        // failure in close is logged, not thrown into the termination callback.
        lifetime.onTermination {
            runCatching {
                close()
            }.getOrLogException(logger)
        }
    }

    /**
     * A caller-supplied key is reused only when ipcFactory reports no existing endpoint for it;
     * otherwise, or when no key is given, a fresh key is generated. Being lazy, it is fixed on
     * first access.
     */
    val ipcKey: String by lazy {
        val reuseIpcKey = ipcKeyToReuse?.let {
            if (ipcFactory.exists(it)) null else it
        }
        reuseIpcKey ?: ipcFactory.generateKey()
    }

    /**
     * Created from ipcKey on first access. Because it is lazy, calling close before start also
     * creates the IPC, only to close it.
     */
    private val agentIpc: SshAgentIpc by lazy {
        ipcFactory.create(ipcKey)
    }

    @TestOnly
    fun getSshAgentIpc(): SshAgentIpc = agentIpc

    /**
     * Built with start = false and started by start. As a daemon it does not keep the JVM alive.
     * Any Throwable escaping startForwarding is logged here and ends the thread without
     * propagating.
     */
    private val forwardingThread =
        thread(name = decodeString(-913164690 - 61491, -913164690 - 59507, 55296790724150L.toInt()), isDaemon = true, start = false) {
            try {
                startForwarding()
            } catch (e: Throwable) {
                logger.error(decodeString(1160886990 - 38381, 1160886990 - 30101, 13272609791217L.toInt()), e)
            }
        }

    /**
     * Completed once the IPC opens, or completed exceptionally if startForwarding fails first. It
     * is initialized after forwardingThread, which works only because the thread never runs during
     * construction.
     */
    private val agentStarted = CompletableDeferred<Unit>()

    private fun startForwarding() {
        val seed = 3388965764800L.toInt()
        try {
            // The endpoint is opened before agentStarted completes, so start returns only once
            // clients can connect.
            agentIpc.open()
            agentStarted.complete(Unit)

            logger.info(decodeString(236581350 - 27418, 236581350 - 886, seed))

            // Stops when the lifetime ends or the IPC reports closed. Clients are served strictly
            // one after another, so a second client waits until the first disconnects.
            while (lifetime.isAlive && agentIpc.isOpen()) {
                try {
                    // use closes each client's streams once processAcceptedIPC returns or throws.
                    agentIpc.accept().use {
                        logger.info(decodeString(236581350 - 27419, 236581350 - 18205, seed))
                        try {
                            processAcceptedIPC(it)
                        } catch (e: ClosedChannelException) {
                            throw e
                        } catch (e: Throwable) {
                            logger.error(decodeString(236581350 - 27420, -236581350 + 8377, seed), e)
                        }
                    }
                } catch (e: ClosedChannelException) {
                    // A closed channel is the normal way for the loop to end, so it is logged at
                    // info level with the endpoint key.
                    logger.info(decodeString(236581350 - 27421, -236581350 + 23382, seed) + agentIpc.key +
                                decodeString(236581350 - 27422, 236581350 - 22308, seed) + e.message)
                    break
                }
            }

        } catch (e: IOException) {
            logger.error(decodeString(236581350 - 27426, -236581350 + 873, seed), e)
            // Before open succeeds, this makes start throw the same exception. After open,
            // agentStarted is already complete, so this call has no effect and only the log entry
            // remains.
            agentStarted.completeExceptionally(e)
        } catch (e: Throwable) {
            logger.error(decodeString(236581350 - 27430, -236581350 + 17677, seed), e)
            agentStarted.completeExceptionally(e)
        } finally {
            // close and cleanup are guarded separately, so cleanup still runs when close fails.
            try {
                agentIpc.close()
            } catch (e: IOException) {
                logger.error(decodeString(236581350 - 27427, 236581350 - 12682, seed), e)
            }
            logger.trace(decodeString(236581350 - 27428, 236581350 - 12592, seed) + agentIpc.key)
            try {
                agentIpc.cleanup()
            } catch (e: Throwable) {
                logger.warn(decodeString(236581350 - 27429, 236581350 + 46, seed) + e.message)
            }
        }
    }

    /**
     * Reads messages from one client until it disconnects. Each message is a four-byte big-endian
     * length followed by that many body bytes.
     */
    private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
        val seed = 10084763358150L.toInt()
        DataInputStream(streams.inputStream).use { inputStream ->
            DataOutputStream(streams.outputStream).use { outputStream ->
                try {
                    while (true) {
                        // EOFException here means the client closed between messages, which ends
                        // the conversation normally.
                        val responseMessageLength = inputStream.readInt()

                        if (logger.isTraceEnabled) {
                            logger.trace(decodeString(180090180 + 63125, 180090180 + 55463, seed) + responseMessageLength)
                        }

                        // The body gets its own bounded stream, so a handler that reads too little
                        // cannot desynchronize framing. A handler that reads past the body gets an
                        // EOFException, which the catch below treats as end of conversation. A
                        // negative length makes readNBytes throw, which the generic handler logs.
                        DataInputStream(ByteArrayInputStream(inputStream.readNBytes(responseMessageLength))).use { incomingMessageStream ->
                            processIncomingMessage(incomingMessageStream, outputStream)
                        }
                    }
                } catch (e: EOFException) {
                    logger.info(decodeString(180090180 + 63124, 180090180 + 58138, seed))
                } catch (e: ClosedChannelException) {
                    logger.info(decodeString(180090180 + 63127, 180090180 + 59047, seed))
                    // Rethrown so startForwarding stops accepting clients.
                    throw e
                } catch (e: Throwable) {
                    // Anything else, including a failure from sign, ends this client's
                    // conversation without a reply, while the accept loop carries on.
                    logger.error(decodeString(180090180 + 63126, 180090180 + 46400, seed), e)
                }
            }
        }
    }


    /**
     * The first byte selects the command, and the rest of the body is parsed per command. The
     * reply is built in memory first so that its length can be written ahead of it.
     */
    private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
        val seed = 119514222248729L.toInt()
        val sshAgentCommand: Byte = incomingMessageStream.readByte()

        val processedMessageStream = ByteArrayOutputStream()
        val encodedResponseMessageStream = DataOutputStream(processedMessageStream)

        // Extension requests are not forwarded: the name is read with readUTF, which uses a
        // two-byte length, only for the trace log, and the reply is a single failure byte.
        if (sshAgentCommand == SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value) {
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(-1832620740 - 62010, 1832751810 - 37856, seed))
          }
          val extensionName = incomingMessageStream.readUTF()
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(-1832620740 - 62009, 1832751810 - 38093, seed) + extensionName)
          }
          encodedResponseMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())

        } else if (sshAgentCommand == SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value) {
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(-1832620740 - 62012, -1832751810 + 42465, seed))
            }
            // If the remote request fails, an empty list is used, so the client receives an
            // identities answer with zero keys rather than a failure.
            val identities: List<SshKeyIdentity> = try {
                sshRemoteAgentProxy.requestIdentities(
                    RequestIdentitiesArg(
                        agentIpc.requesterProcessInfo
                    )
                )
            } catch (e: Throwable) {
                logger.warn(decodeString(-1832620740 - 62011, -1832620740 - 61044, seed), e)
                listOf()
            }
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(-1832620740 - 61998, -1832751810 + 42717, seed))
            }
            // Reply layout: the command byte, the key count, then each key as a length-prefixed
            // blob and a length-prefixed comment. For example, one key with a 51-byte blob and a
            // 7-byte comment gives 1+4+4+51+4+7 = 71 bytes.
            encodedResponseMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
            encodedResponseMessageStream.writeInt(identities.size)
            identities.forEach { identity ->
                val (pubKeyBlob, keyComment) = identity

                encodedResponseMessageStream.writeInt(pubKeyBlob.size)
                encodedResponseMessageStream.write(pubKeyBlob)

                encodedResponseMessageStream.writeInt(keyComment.size)
                encodedResponseMessageStream.write(keyComment)
            }
        } else if (sshAgentCommand == SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value) {
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(-1832620740 - 61997, -1832751810 + 41201, seed))
            }
            // Fields are read in this order: length-prefixed key blob, length-prefixed data, then
            // four bytes of flags. The flags are converted to UInt so that a set high bit stays a
            // positive value.
            val pubkeyBlobLen = incomingMessageStream.readInt()
            val pubkeyBlob = incomingMessageStream.readNBytes(pubkeyBlobLen)

            val dataLen = incomingMessageStream.readInt()
            val data = incomingMessageStream.readNBytes(dataLen)

            val flags = incomingMessageStream.readInt().toUInt()

            // Not wrapped in try, so an exception from sign propagates to processAcceptedIPC and
            // ends the client's conversation.
            val result = sshRemoteAgentProxy.sign(
                SignRequestArg(
                    pubkeyBlob,
                    data,
                    flags,
                    agentIpc.requesterProcessInfo,
                    null
                )
            )
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(-1832620740 - 62000, -1832620740 - 63476, seed))
            }
            // Only the two result types below write anything; a result of any other type leaves
            // the reply empty.
            when (result) {
                is SuccessSignRequestResult -> {
                    if (logger.isTraceEnabled) {
                        logger.trace(decodeString(-1832620740 - 61999, 1832620740 + 62679, seed))
                    }
                    // Success layout: the command byte followed by the length-prefixed signature
                    // bytes.
                    encodedResponseMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
                    encodedResponseMessageStream.writeInt(result.signature.size)
                    encodedResponseMessageStream.write(result.signature)
                }
                is FailureSignRequestResult -> {
                    if (logger.isTraceEnabled) {
                        logger.trace(decodeString(-1832620740 - 62002, 1832751810 - 58173, seed))
                    }
                    encodedResponseMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
                }
            }
        } else {
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(-1832620740 - 62001, 1832751810 - 41823, seed) + sshAgentCommand)
            }
            // Unknown commands get an empty response payload
        }

        // For an unknown command the buffer is empty, so the client receives only a zero length.
        val encodedResponseMessage = processedMessageStream.toByteArray()

        dataOutputStream.writeInt(encodedResponseMessage.size)
        dataOutputStream.write(encodedResponseMessage)
    }

    /**
     * Suspends until the forwarding thread has opened the endpoint, and rethrows whatever
     * startForwarding failed with before that point. require throws IllegalArgumentException while
     * the thread is still running.
     */
    suspend fun start() {
        require(!forwardingThread.isAlive) {
            decodeString(-1294971600 + 64676, 1294971600 - 63555, 84472121881029L.toInt())
        }
        forwardingThread.start()
        agentStarted.await()
    }

    /**
     * Thread.join with a timeout; 0 waits with no limit, and it returns early once the thread
     * ends.
     */
    fun waitFor(timeoutMs: Long) {
        forwardingThread.join(timeoutMs)
    }

    fun isAlive() = forwardingThread.isAlive

    @Throws(IOException::class)
    fun close() {
        agentIpc.close()
    }
}
