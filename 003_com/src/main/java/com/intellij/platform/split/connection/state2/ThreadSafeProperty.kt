/*
 * Holds a connection state behind a reentrant lock and checks every transition in assignValue
 * before storing it, firing changeSignal while the lock is still held, so subscribers see each
 * change before another can be applied. Every setter funnels into assignValue, which compares the
 * current and new state and either ignores the new one, throws, or stores it and reports a change
 * that the caller then fires. advise gives a new subscriber the current value and registers it for
 * later changes in one locked step. The texts of the thrown errors are restored on demand by
 * decrypt from packed strings kept in the companion.
 */
package com.intellij.platform.split.connection.state2

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Connection state holder that validates every transition under a lock
 * and notifies subscribers of each change before the next one is applied.
 */
class ThreadSafeProperty : IProperty<ResultCode>, IPropertyViewWithFlow<ResultCode> {
    /**
     * Guards writes to current and the firing of changeSignal; being reentrant, it lets
     * assignValue lock again inside a setter, and lets a handler called from fire set the value on
     * the same thread.
     */
    private val lock = ReentrantLock()
    /**
     * Starts at ConnectingState; the value getter reads it without the lock, so a reader can see a
     * new state before its signal has finished firing.
     */
    private var current: ResultCode = ConnectingState
    /**
     * Fired only after assignValue reports a stored change, and only while the lock is held.
     */
    private val changeSignal = Signal<ResultCode>()

    override var value: ResultCode
        get() = current
        set(newValue) = lock.withLock {
            // An ignored transition, such as an equal value or a sentinel after a failure, returns
            // without firing; a rejected one throws from assignValue, also without firing.
            if (!assignValue(newValue)) return
            // Fires while still holding the lock, so every handler has run before another thread
            // can apply the next state.
            changeSignal.fire(newValue)
        }

    override fun set(newValue: ResultCode) {
        // Goes through the value setter, so the same checks and notification apply.
        value = newValue
    }

    // Applies the value only while the state is still connecting or connected
    fun setIfLifetimeIsAlive(newValue: ResultCode): Boolean {
        // The state check and the assignment share one lock hold, so no other thread can fail or
        // close the connection between them; true means the new state was stored and fired.
        // Example: from ConnectedState a failure is stored and true returned, after which every
        // further call returns false without reaching assignValue.
        val changed = lock.withLock {
            if (value == ConnectingState || value == ConnectedState) {
                assignValue(newValue).also { if (it) changeSignal.fire(newValue) }
            } else {
                false
            }
        }
        return changed
    }

    /**
     * Same path as the value setter: from a failure another failure is ignored, and from a
     * terminal value a failure throws.
     */
    internal fun setFailure(failure: ConnectionFailure) {
        value = failure
    }

    fun setAndRun(newValue: ResultCode, block: () -> Unit) {
        // The block runs after the lock is released and only when the new state was stored, so it
        // is skipped for an ignored or guarded-out call; an exception from assignValue propagates
        // before the block.
        setIfLifetimeIsAlive(newValue).let { success ->
            if (success) block()
        }
    }

    override fun asFlow(): Flow<ResultCode> =
        ValueFlow(this)

    /**
     * Exposes the raw signal: subscribing here delivers no current value, unlike advise.
     */
    override val change: ISource<ResultCode>
        get() = changeSignal

    override fun advise(lifetime: Lifetime, handler: (ResultCode) -> Unit) {
        // A lifetime that is already dead gets neither the current value nor a subscription.
        if (!lifetime.isAlive) {
            return
        }
        // Calling the handler and subscribing under one lock hold means no change can fire between
        // them, so the handler sees the current value and then each later change, with no gap.
        lock.withLock {
            handler(value)
            change.advise(lifetime, handler)
        }
    }

    /** Sets [newValue] when it differs from the value and the transition is allowed; tells whether it did. */
    fun setIfChanged(newValue: ResultCode): Boolean = lock.withLock {
        // Same as the value setter but reports whether the state changed; a rejected transition
        // still throws.
        assignValue(newValue).also { changed -> if (changed) changeSignal.fire(newValue) }
    }

    fun reset() {
        lock.withLock {
            // Writes the field directly, skipping assignValue and changeSignal: this is the only
            // way back to ConnectingState, and subscribers are not told of it.
            current = ConnectingState
        }
    }

    private fun assignValue(newValue: ResultCode): Boolean =
        lock.withLock {
            // Checked first, so assigning the current value is a quiet no-op, even for
            // ConnectingState, which the next check would otherwise reject.
            if (value == newValue) {
                return false
            }

            // Passed with each selector and seed to decrypt, which combines them into the slot and
            // keys for one message text.
            val salt = 38650546519695L.toInt()

            // the initial state can never be entered again
            if (newValue == ConnectingState) {
                // Reached only when the state differs, so moving back to ConnectingState always
                // throws IllegalStateException and leaves current unchanged.
                error(decrypt(-135788520 - 32740, -135788520 - 4111, salt) + value
                        + decrypt(-135788520 - 32741, -135788520 - 25915, salt))
            }

            // a failure stays: further failures and sentinels are ignored, anything else is rejected
            when (value) {
                is ConnectionFailure -> {
                    // The current state is a failure here; the new state decides between ignoring
                    // it and throwing.
                    when (newValue) {
                        is ConnectingState -> {
                            error(decrypt(-135788520 - 32742, -135788520 - 12442, salt))
                        }

                        is ConnectionFailure -> {
                            return false
                        }

                        is Sentinel -> {
                            return false
                        }

                        is TerminalValue -> {
                            error(decrypt(-135788520 - 32743, 135788520 + 32973, salt) + value
                                    + decrypt(-135788520 - 32744, -135788520 - 27431, salt) + newValue)
                        }

                        is ConnectedState -> {
                            error(decrypt(-135788520 - 32729, -135788520 - 5926, salt) + value
                                    + decrypt(-135788520 - 32730, 135788520 + 27767, salt) + newValue)
                        }
                    }
                }

                else -> {}
            }

            // Second table for states that got past the failure check; ConnectingState and
            // ConnectedState fall through to the assignment, so from them any new state except
            // ConnectingState is accepted.
            when (value) {
                // terminal values and sentinels are ignored, anything else is rejected
                is TerminalValue -> {
                    when (newValue) {
                        is ConnectingState -> {
                            error(decrypt(-135788520 - 32731, 135788520 + 18246, salt))
                        }

                        is ConnectionFailure -> {
                            error(decrypt(-135788520 - 32729, -135788520 - 5926, salt) + value
                                    + decrypt(-135788520 - 32730, 135788520 + 27767, salt) + newValue)
                        }

                        is Sentinel -> {
                            // A sentinel after a terminal value is dropped and false returned, so
                            // no signal fires.
                            return false
                        }

                        is TerminalValue -> {
                            return false
                        }

                        is ConnectedState -> {
                            error(decrypt(-135788520 - 32729, -135788520 - 5926, salt) + value
                                    + decrypt(-135788520 - 32730, 135788520 + 27767, salt) + newValue)
                        }
                    }
                }

                // only another sentinel is ignored, anything else is rejected
                is Sentinel -> {
                    // Once a sentinel is stored, only reset can move the state again.
                    when (newValue) {
                        is ConnectingState -> {
                            error(decrypt(-135788520 - 32731, 135788520 + 18246, salt))
                        }

                        is ConnectionFailure -> {
                            error(decrypt(-135788520 - 32729, -135788520 - 5926, salt) + value
                                    + decrypt(-135788520 - 32730, 135788520 + 27767, salt) + newValue)
                        }

                        is ConnectedState -> {
                            error(decrypt(-135788520 - 32729, -135788520 - 5926, salt) + value
                                    + decrypt(-135788520 - 32730, 135788520 + 27767, salt) + newValue)
                        }

                        is TerminalValue -> {
                            error(decrypt(-135788520 - 32729, -135788520 - 5926, salt) + value
                                    + decrypt(-135788520 - 32730, 135788520 + 27767, salt) + newValue)
                        }

                        is Sentinel -> {
                            return false
                        }
                    }
                }

                is ConnectingState -> {}
                is ConnectedState -> {}
                // a failure has returned or thrown in the check above
                is ConnectionFailure -> {}
            }

            // Reached for ConnectingState or ConnectedState, since the branches above return or
            // throw for failures, terminal values and sentinels. Example: ConnectingState to
            // ConnectedState stores the new state and returns true, so the caller fires.
            current = newValue
            return true
        }

    /**
     * Static helpers that read a property's state, plus the packed message texts and the routines
     * that restore them.
     */
    companion object {
        /** Whether the connection of [property] is still being made or is made, not yet closed or failed. */
        fun check(property: ThreadSafeProperty): Boolean =
            property.value == ConnectingState || property.value == ConnectedState

        /**
         * Reads value without the lock, as check does, so the answer may already be stale when it
         * is used.
         */
        fun isConnected(property: ThreadSafeProperty): Boolean = property.value == ConnectedState

        // Scrambled message texts, restored lazily by decrypt
        private val packedStrings: Array<String?> = unpackStrings()
        /**
         * Keeps each restored text by slot so the work runs once per slot; its 13 slots match the
         * array built by unpackStrings.
         */
        private val stringCache = arrayOfNulls<String>(13)

        /**
         * Splits the packed text into chunks, undoes each with the current key and the seven-step
         * mask, and stores them in order. After the first block it switches to a second packed
         * text and key, and it stops after that block.
         */
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(13)
            var count = 0
            var packed = ""
            var packedLength = packed.length
            var chunkLength = 8
            var position = -1
            var key = 21
            var secondBlock = false
            while (true) {
                // An empty packed text ends the loop at once, with the slots filled so far.
                if (packed.isEmpty()) return strings
                position++
                val chars = packed.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // Each char is XORed with the block key combined with blockMask of its index
                    // modulo 7, so the mask repeats every seven chars.
                    chars[index] = (chars[index].code xor (key xor blockMask(index % 7))).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < packedLength) {
                    // The char just past a chunk gives the length of the next chunk; the
                    // position++ at the top of the loop then steps over that length char.
                    chunkLength = packed[position].code
                    continue
                }
                // Past the end of the second block there is nothing more to read.
                if (secondBlock) {
                    return strings
                }
                packed = ""
                packedLength = packed.length
                chunkLength = 8
                position = -1
                key = 118
                secondBlock = true
            }
        }

        /**
         * Mask indexed by position modulo 7; any index from 6 up gets the default entry.
         */
        private fun blockMask(position: Int): Int =
            when (position) {
                0 -> 52
                1 -> 65
                2 -> 33
                3 -> 22
                4 -> 64
                5 -> 115
                else -> 103
            }

        private fun decrypt(selector: Int, seed: Int, salt: Int): String {
            // Folds selector, salt and a constant into a slot index in 0..65535; a slot past 12
            // throws ArrayIndexOutOfBoundsException.
            val slot = (selector xor salt xor 0xfffff6b8.toInt()) and 0xffff
            if (stringCache[slot] == null) {
                // A null packed slot yields an empty text that is not cached, so the lookup runs
                // again on the next call.
                val chars = (packedStrings[slot] ?: return "").toCharArray()
                // The low byte of the first char picks a shift from keyOffset, which is subtracted
                // from both starting keys.
                val shift = keyOffset(chars[0].code and 0xff)
                val mixed = seed xor salt
                // The key for even indexes is the low byte of seed xor salt minus the shift; the
                // shift is at most 255, so one wrap by 256 brings it into 0..255. Example: low
                // byte 10 and shift 150 give -140, which wraps to 116.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The second byte of seed xor salt gives the key for odd indexes, wrapped the same
                // way.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // The key rotates right by three bits within a byte and then mixes in the
                        // char just restored, so each char depends on all earlier chars of the
                        // same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for this slot return the same instance
                // without redoing the work.
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }

        /**
         * Maps a byte value to the shift used by decrypt; inputs from 0 to 254 have their own
         * entries, and anything else gets the default.
         */
        private fun keyOffset(value: Int): Int =
            when (value) {
                0 -> 150
                1 -> 116
                2 -> 131
                3 -> 95
                4 -> 225
                5 -> 77
                6 -> 75
                7 -> 163
                8 -> 54
                9 -> 105
                10 -> 47
                11 -> 85
                12 -> 153
                13 -> 193
                14 -> 217
                15 -> 198
                16 -> 114
                17 -> 120
                18 -> 132
                19 -> 106
                20 -> 191
                21 -> 250
                22 -> 199
                23 -> 189
                24 -> 151
                25 -> 208
                26 -> 97
                27 -> 236
                28 -> 167
                29 -> 71
                30 -> 123
                31 -> 134
                32 -> 155
                33 -> 93
                34 -> 80
                35 -> 252
                36 -> 159
                37 -> 177
                38 -> 87
                39 -> 22
                40 -> 121
                41 -> 219
                42 -> 255
                43 -> 182
                44 -> 239
                45 -> 13
                46 -> 69
                47 -> 12
                48 -> 101
                49 -> 128
                50 -> 175
                51 -> 228
                52 -> 181
                53 -> 186
                54 -> 65
                55 -> 57
                56 -> 145
                57 -> 238
                58 -> 144
                59 -> 136
                60 -> 202
                61 -> 37
                62 -> 139
                63 -> 48
                64 -> 112
                65 -> 161
                66 -> 86
                67 -> 205
                68 -> 133
                69 -> 3
                70 -> 24
                71 -> 227
                72 -> 237
                73 -> 149
                74 -> 173
                75 -> 221
                76 -> 251
                77 -> 110
                78 -> 7
                79 -> 213
                80 -> 51
                81 -> 53
                82 -> 42
                83 -> 82
                84 -> 215
                85 -> 129
                86 -> 201
                87 -> 70
                88 -> 224
                89 -> 100
                90 -> 140
                91 -> 148
                92 -> 166
                93 -> 141
                94 -> 190
                95 -> 16
                96 -> 176
                97 -> 254
                98 -> 49
                99 -> 2
                100 -> 55
                101 -> 73
                102 -> 209
                103 -> 179
                104 -> 28
                105 -> 92
                106 -> 88
                107 -> 172
                108 -> 56
                109 -> 68
                110 -> 242
                111 -> 62
                112 -> 165
                113 -> 234
                114 -> 39
                115 -> 89
                116 -> 63
                117 -> 206
                118 -> 25
                119 -> 23
                120 -> 249
                121 -> 222
                122 -> 74
                123 -> 147
                124 -> 127
                125 -> 187
                126 -> 113
                127 -> 158
                128 -> 108
                129 -> 43
                130 -> 143
                131 -> 204
                132 -> 0
                133 -> 38
                134 -> 4
                135 -> 130
                136 -> 76
                137 -> 218
                138 -> 45
                139 -> 59
                140 -> 81
                141 -> 5
                142 -> 1
                143 -> 125
                144 -> 248
                145 -> 98
                146 -> 19
                147 -> 156
                148 -> 180
                149 -> 41
                150 -> 164
                151 -> 203
                152 -> 30
                153 -> 117
                154 -> 146
                155 -> 14
                156 -> 6
                157 -> 18
                158 -> 243
                159 -> 216
                160 -> 124
                161 -> 60
                162 -> 40
                163 -> 31
                164 -> 210
                165 -> 196
                166 -> 154
                167 -> 72
                168 -> 246
                169 -> 29
                170 -> 90
                171 -> 168
                172 -> 137
                173 -> 244
                174 -> 138
                175 -> 241
                176 -> 21
                177 -> 91
                178 -> 10
                179 -> 35
                180 -> 220
                181 -> 67
                182 -> 235
                183 -> 94
                184 -> 194
                185 -> 84
                186 -> 178
                187 -> 36
                188 -> 96
                189 -> 229
                190 -> 169
                191 -> 119
                192 -> 174
                193 -> 78
                194 -> 197
                195 -> 66
                196 -> 99
                197 -> 183
                198 -> 135
                199 -> 9
                200 -> 232
                201 -> 185
                202 -> 152
                203 -> 17
                204 -> 34
                205 -> 50
                206 -> 247
                207 -> 20
                208 -> 142
                209 -> 223
                210 -> 104
                211 -> 122
                212 -> 170
                213 -> 184
                214 -> 212
                215 -> 157
                216 -> 245
                217 -> 8
                218 -> 118
                219 -> 171
                220 -> 44
                221 -> 15
                222 -> 207
                223 -> 33
                224 -> 64
                225 -> 162
                226 -> 230
                227 -> 61
                228 -> 11
                229 -> 226
                230 -> 32
                231 -> 192
                232 -> 195
                233 -> 103
                234 -> 46
                235 -> 115
                236 -> 52
                237 -> 214
                238 -> 200
                239 -> 83
                240 -> 109
                241 -> 102
                242 -> 253
                243 -> 160
                244 -> 240
                245 -> 211
                246 -> 188
                247 -> 111
                248 -> 26
                249 -> 107
                250 -> 79
                251 -> 233
                252 -> 27
                253 -> 126
                254 -> 231
                else -> 58
            }
    }
}
