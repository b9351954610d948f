/*
 * Routes CEF message-router queries that arrive as RdCefQuery models to registered
 * CefMessageRouterHandler instances and turns the outcome into an RdCefQueryResponse or
 * RdCefQueryFailure. Handlers sit in a copy-on-write list; handleQuery tries them in order, and
 * the first one whose onQuery returns true owns the query. Its callback is recorded in
 * pendingQueries under that handler, and handleQuery suspends until the callback completes, then
 * removes the record in a finally block. removeHandler and cancelPending cancel recorded callbacks
 * under the map's lock, which ends the waiting handleQuery. Log and cancel texts come from a
 * companion string table that is built once and decoded lazily, and every method except dispose
 * first consults BackendCefBrowser.timestamps().
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

/**
 * The optional config is passed unchanged to CefMessageRouter; handlers and pending callbacks are
 * kept per router instance, while the string table in the companion is shared by all instances.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
    private companion object {
        /**
         * Encoded entries, one per table slot; a slot may stay null, and decodeString then returns
         * an empty string for it without caching anything.
         */
        @JvmField
        val encodedStrings: Array<String?>

        /**
         * Per-slot cache of decoded, interned strings, the same size as encodedStrings; a slot is
         * filled on its first successful decode and reused afterwards.
         */
        @JvmField
        val decodedStrings: Array<String?>

        // Decodes the string stored in the table slot selected by the arguments and caches it
        private fun decodeString(indexSeed: Int, keySeed: Int, salt: Int): String {
            // The seed, the salt and a fixed mask are xored together and cut to 16 bits, so the
            // result lies in 0..65535; only results below 18 address a real slot, and any larger
            // one makes the array access throw.
            val index = (indexSeed xor salt xor 0xfffff177.toInt()) and 0xffff
            // The decode work runs only on a cache miss; later calls for the same slot return the
            // cached string directly.
            if (decodedStrings[index] == null) {
                // The first character is read next, so a non-null entry must contain at least one
                // character.
                val chars = (encodedStrings[index] ?: return "").toCharArray()
                var shift = 26
                // The low byte of the first character selects the starting shift from this table;
                // 255 matches no branch and keeps the default of 26.
                when (chars[0].code and 0xff) {
                    0 -> shift = 249
                    1 -> shift = 229
                    2 -> shift = 58
                    3 -> shift = 103
                    4 -> shift = 221
                    5 -> shift = 143
                    6 -> shift = 174
                    7 -> shift = 56
                    8 -> shift = 29
                    9 -> shift = 126
                    10 -> shift = 78
                    11 -> shift = 9
                    12 -> shift = 172
                    13 -> shift = 217
                    14 -> shift = 119
                    15 -> shift = 96
                    16 -> shift = 39
                    17 -> shift = 61
                    18 -> shift = 160
                    19 -> shift = 179
                    20 -> shift = 33
                    21 -> shift = 129
                    22 -> shift = 94
                    23 -> shift = 50
                    24 -> shift = 124
                    25 -> shift = 182
                    26 -> shift = 190
                    27 -> shift = 208
                    28 -> shift = 80
                    29 -> shift = 102
                    30 -> shift = 89
                    31 -> shift = 223
                    32 -> shift = 38
                    33 -> shift = 69
                    34 -> shift = 177
                    35 -> shift = 100
                    36 -> shift = 18
                    37 -> shift = 135
                    38 -> shift = 110
                    39 -> shift = 222
                    40 -> shift = 155
                    41 -> shift = 161
                    42 -> shift = 227
                    43 -> shift = 13
                    44 -> shift = 228
                    45 -> shift = 203
                    46 -> shift = 245
                    47 -> shift = 24
                    48 -> shift = 114
                    49 -> shift = 171
                    50 -> shift = 64
                    51 -> shift = 28
                    52 -> shift = 137
                    53 -> shift = 125
                    54 -> shift = 77
                    55 -> shift = 90
                    56 -> shift = 255
                    57 -> shift = 92
                    58 -> shift = 73
                    59 -> shift = 238
                    60 -> shift = 209
                    61 -> shift = 60
                    62 -> shift = 128
                    63 -> shift = 138
                    64 -> shift = 148
                    65 -> shift = 156
                    66 -> shift = 248
                    67 -> shift = 37
                    68 -> shift = 59
                    69 -> shift = 20
                    70 -> shift = 162
                    71 -> shift = 42
                    72 -> shift = 95
                    73 -> shift = 70
                    74 -> shift = 239
                    75 -> shift = 180
                    76 -> shift = 27
                    77 -> shift = 140
                    78 -> shift = 5
                    79 -> shift = 111
                    80 -> shift = 41
                    81 -> shift = 198
                    82 -> shift = 232
                    83 -> shift = 193
                    84 -> shift = 141
                    85 -> shift = 231
                    86 -> shift = 31
                    87 -> shift = 83
                    88 -> shift = 215
                    89 -> shift = 121
                    90 -> shift = 106
                    91 -> shift = 175
                    92 -> shift = 154
                    93 -> shift = 45
                    94 -> shift = 117
                    95 -> shift = 11
                    96 -> shift = 84
                    97 -> shift = 234
                    98 -> shift = 91
                    99 -> shift = 134
                    100 -> shift = 220
                    101 -> shift = 192
                    102 -> shift = 158
                    103 -> shift = 122
                    104 -> shift = 21
                    105 -> shift = 247
                    106 -> shift = 237
                    107 -> shift = 233
                    108 -> shift = 105
                    109 -> shift = 244
                    110 -> shift = 251
                    111 -> shift = 218
                    112 -> shift = 62
                    113 -> shift = 211
                    114 -> shift = 68
                    115 -> shift = 242
                    116 -> shift = 253
                    117 -> shift = 53
                    118 -> shift = 195
                    119 -> shift = 40
                    120 -> shift = 246
                    121 -> shift = 6
                    122 -> shift = 146
                    123 -> shift = 165
                    124 -> shift = 226
                    125 -> shift = 54
                    126 -> shift = 194
                    127 -> shift = 93
                    128 -> shift = 152
                    129 -> shift = 178
                    130 -> shift = 236
                    131 -> shift = 200
                    132 -> shift = 212
                    133 -> shift = 184
                    134 -> shift = 8
                    135 -> shift = 127
                    136 -> shift = 170
                    137 -> shift = 113
                    138 -> shift = 235
                    139 -> shift = 52
                    140 -> shift = 173
                    141 -> shift = 55
                    142 -> shift = 17
                    143 -> shift = 132
                    144 -> shift = 30
                    145 -> shift = 181
                    146 -> shift = 81
                    147 -> shift = 32
                    148 -> shift = 250
                    149 -> shift = 145
                    150 -> shift = 12
                    151 -> shift = 25
                    152 -> shift = 151
                    153 -> shift = 176
                    154 -> shift = 87
                    155 -> shift = 168
                    156 -> shift = 35
                    157 -> shift = 71
                    158 -> shift = 15
                    159 -> shift = 164
                    160 -> shift = 241
                    161 -> shift = 107
                    162 -> shift = 63
                    163 -> shift = 210
                    164 -> shift = 1
                    165 -> shift = 201
                    166 -> shift = 240
                    167 -> shift = 47
                    168 -> shift = 48
                    169 -> shift = 147
                    170 -> shift = 7
                    171 -> shift = 43
                    172 -> shift = 214
                    173 -> shift = 131
                    174 -> shift = 85
                    175 -> shift = 254
                    176 -> shift = 142
                    177 -> shift = 2
                    178 -> shift = 57
                    179 -> shift = 3
                    180 -> shift = 153
                    181 -> shift = 101
                    182 -> shift = 46
                    183 -> shift = 51
                    184 -> shift = 76
                    185 -> shift = 108
                    186 -> shift = 36
                    187 -> shift = 123
                    188 -> shift = 189
                    189 -> shift = 79
                    190 -> shift = 116
                    191 -> shift = 252
                    192 -> shift = 34
                    193 -> shift = 10
                    194 -> shift = 205
                    195 -> shift = 72
                    196 -> shift = 14
                    197 -> shift = 23
                    198 -> shift = 191
                    199 -> shift = 197
                    200 -> shift = 67
                    201 -> shift = 86
                    202 -> shift = 225
                    203 -> shift = 118
                    204 -> shift = 163
                    205 -> shift = 196
                    206 -> shift = 224
                    207 -> shift = 186
                    208 -> shift = 204
                    209 -> shift = 157
                    210 -> shift = 139
                    211 -> shift = 188
                    212 -> shift = 88
                    213 -> shift = 136
                    214 -> shift = 109
                    215 -> shift = 243
                    216 -> shift = 82
                    217 -> shift = 159
                    218 -> shift = 19
                    219 -> shift = 16
                    220 -> shift = 166
                    221 -> shift = 213
                    222 -> shift = 183
                    223 -> shift = 99
                    224 -> shift = 115
                    225 -> shift = 130
                    226 -> shift = 44
                    227 -> shift = 49
                    228 -> shift = 207
                    229 -> shift = 98
                    230 -> shift = 4
                    231 -> shift = 133
                    232 -> shift = 167
                    233 -> shift = 65
                    234 -> shift = 144
                    235 -> shift = 112
                    236 -> shift = 230
                    237 -> shift = 185
                    238 -> shift = 206
                    239 -> shift = 150
                    240 -> shift = 66
                    241 -> shift = 74
                    242 -> shift = 219
                    243 -> shift = 0
                    244 -> shift = 120
                    245 -> shift = 169
                    246 -> shift = 187
                    247 -> shift = 22
                    248 -> shift = 199
                    249 -> shift = 97
                    250 -> shift = 104
                    251 -> shift = 75
                    252 -> shift = 202
                    253 -> shift = 149
                    254 -> shift = 216
                }
                // The even-position key is the low byte of keySeed xor salt minus the shift,
                // wrapped into 0..255; for example, a low byte of 10 with a shift of 26 gives -16,
                // which becomes 240.
                var evenKey = ((keySeed xor salt) and 0xff) - shift
                if (evenKey < 0) {
                    evenKey = evenKey + 256
                }
                // The odd-position key uses the second byte of the same xor (bits 8 to 15) and
                // wraps the same way, so even and odd characters start from independent keys.
                var oddKey = (((keySeed xor salt) and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey = oddKey + 256
                }
                // Even and odd positions each use their own key; after each character, that key is
                // rotated right by 3 within 8 bits (ushr 3 or shl 5, masked to 0xff) and xored
                // with the character just decoded, so each output depends on every earlier
                // character of the same parity. For example, key 1 rotates to 32 before the xor.
                for (position in chars.indices) {
                    val c = chars[position]
                    if (position % 2 == 0) {
                        chars[position] = (c.code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (c.code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Interning lets the cached value share identity with equal strings elsewhere in
                // the JVM.
                decodedStrings[index] = (chars.concatToString()).intern()
            }
            // The slot was filled just above whenever it was empty, so the non-null assertion
            // holds on this path.
            return decodedStrings[index]!!
        }

        // Builds the encoded string table from two length-prefixed data blocks
        init {
            // Eighteen slots, matching decodedStrings; a data block that yields more entries than
            // this would overflow the array in the loop.
            val strings = arrayOfNulls<String>(18)
            var count = 0
            var data = ""
            var dataLength = data.length
            // Parser state: the first segment's length is given up front, position starts at -1
            // because it is pre-incremented, key is the block's xor key, and lastTable marks that
            // the second block is being read.
            var segmentLength = 7
            var position = -1
            var key = 3
            var lastTable = false
            while (true) {
                if (data.isEmpty()) break // the packed table was emptied: entries that aren't there read as ""
                // The pre-increment skips the length character that precedes every segment after
                // the first. Trace: 0 selects chars 0..6, then position becomes 7, data[7] gives
                // the next length, and the next pass starts at 8.
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                var j = 0
                do {
                    // The mask cycles with period 7 over the character index and is combined with
                    // the block key before being xored into each character.
                    val mask = when (j % 7) {
                        0 -> 86
                        1 -> 6
                        2 -> 61
                        3 -> 105
                        4 -> 96
                        5 -> 33
                        else -> 110
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // Entries from both blocks are stored consecutively, so the second block continues
                // at the slot where the first one ended.
                strings[count++] = String(chars).intern()
                position += segmentLength
                // While data remains, the character at the new position holds the length of the
                // next segment.
                if (position < dataLength) {
                    segmentLength = data[position].code
                    continue
                }
                // The loop ends after the second block has been read.
                if (lastTable) {
                    break
                }
                // Switches to the second block, which has its own first segment length (17) and
                // key (21).
                data = ""
                dataLength = data.length
                segmentLength = 17
                position = -1
                key = 21
                lastTable = true
            }
            // The table is assigned only after parsing, together with a cache of equal size.
            encodedStrings = strings
            decodedStrings = arrayOfNulls(18)
        }
    }

    /**
     * A copy-on-write list lets handleQuery iterate over a stable snapshot while handlers are
     * added or removed from other threads.
     */
    private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
    /**
     * One handler can own several in-flight callbacks; MultiMap does no locking of its own, so
     * every access below synchronizes on this map.
     */
    private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

    /**
     * Does nothing: handlers stay registered and pending callbacks are not cancelled here.
     */
    public override fun dispose() {}

    /**
     * Reports true on every path, including when timestamps() is null and the handler is not
     * added; with first set, the handler goes to index 0 and is offered queries before those
     * registered earlier.
     */
    public override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
        val array = BackendCefBrowser.timestamps()
        if (array == null) return true
        if (first) {
            handlers.add(0, handler)
        } else {
            handlers.add(handler)
        }
        return true
    }

    /**
     * Pending callbacks are cancelled only when the handler was actually in the list and
     * timestamps() is non-null; their map entries are removed later by handleQuery's finally
     * block, not here.
     */
    public override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
        val array = BackendCefBrowser.timestamps()
        val remove = handlers.remove(handler)
        if (array != null) {
            if (remove) {
                synchronized(pendingQueries) {
                    pendingQueries.get(handler).forEach { cb ->
                        cb.cancel(decodeString(174716310 + 48922, 174716310 + 63201, 78885489558980L.toInt()))
                    }
                }
            }
        }
        return remove
    }

    /**
     * A null browser or null handler matches everything, so cancelPending(null, null) cancels
     * every recorded callback.
     */
    public override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
        val array = BackendCefBrowser.timestamps()
        synchronized(pendingQueries) {
            pendingQueries.entrySet().forEach { entry ->
                if (array == null) {
                    return
                }
                if (handler == null || handler == entry.key) {
                    entry.value.forEach { cb ->
                        if (browser == null || browser == cb.browser) {
                            cb.cancel(decodeString(-1776653850 + 59577, 1776653850 - 57323, 13298995340270L.toInt()))
                        }
                    }
                }
            }
        }
    }

    /**
     * The query is offered to handlers in list order. A fresh callback is created for each handler
     * tried, and only the callback of the accepting handler is recorded and awaited. If handlers
     * is empty, control goes straight to the final not-handled log and failure.
     */
    public suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
        val array = BackendCefBrowser.timestamps()
        log(browser, query) {
            "${decodeString(1887145860 + 31035, -1887145860 - 34994, 62601556130243L.toInt())}${query.persistent}${decodeString(1887145860 + 31028, 1887145860 + 51158, 62601556130243L.toInt())}${query.request}"
        }
        val frame = fromModel(query.frame)
        handlers.forEach { handler ->
            val callback = CompletableCefQueryCallback(browser)
            if (array == null) {
                // When timestamps() is null and at least one handler exists, the query fails with
                // code -1 before any handler sees it.
                return RdCefQueryFailure(-1, null)
            }
            if (array != null && handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
                log(browser, query) { decodeString(-1133886570 + 10172, 1133886570 + 2203, 4132892416552L.toInt()) + handler }
                synchronized(pendingQueries) {
                    // The callback is recorded before awaiting so that removeHandler and
                    // cancelPending can reach it while this coroutine is suspended.
                    pendingQueries.putValue(handler, callback)
                }
                val response = try {
                    callback.await()
                } catch (e: CancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decodeString(953796390 - 20290, 953796390 - 23584, 101338799572637L.toInt()) }
                    throw e
                } catch (e: OurCancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decodeString(-93715050 + 23193, -93715050 + 6508, 2697333150039L.toInt()) + e.message }
                    return RdCefQueryFailure(-1, e.message)
                } finally {
                    // Runs on success, cancellation and error alike, so a finished query never
                    // stays in pendingQueries.
                    synchronized(pendingQueries) {
                        pendingQueries.remove(handler, callback)
                    }
                }
                log(browser, query) { decodeString(-67107840 + 31122, 67107840 - 30986, 89928092323061L.toInt()) + response }
                return response
            }
        }
        // Reached only when no handler accepted the query.
        log(browser, query) { decodeString(-521658600 + 52641, 521658600 - 48948, 78735862078943L.toInt()) }
        return RdCefQueryFailure(-1, null)
    }

    /**
     * The message lambda is evaluated only inside the branch, so its string building costs nothing
     * when the branch is skipped.
     */
    private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
        // One salt serves all three lookups below; their index seeds differ by one, so they
        // address neighbouring table slots.
        val key = 83152936937939L.toInt()
        val array = BackendCefBrowser.timestamps()
        // When timestamps() is null, LOG.debug is called without checking isDebugEnabled first.
        if (array == null || LOG.isDebugEnabled) {
            LOG.debug(
                decodeString(1924894020 - 13464, -1924894020 + 25769, key) + browser.identifier +
                    decodeString(1924894020 - 13463, 1924894020 - 14999, key) + query.queryId +
                    decodeString(1924894020 - 13462, 1924894020 - 17877, key) + messageProvider()
            )
        }
    }
}
