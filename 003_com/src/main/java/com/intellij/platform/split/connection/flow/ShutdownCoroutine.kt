/*
 * Relays frames on a FramedChannel: frames are read with readFrameOf and each is handed to
 * sendFrameOf for the same pipe, until the scope stops being active, the channel closes or a read
 * returns null. Log texts come from _decrypt, which turns an id into a table index, unmasks the
 * stored entry with two rolling keys and caches the result. Exceptions are sorted by type, so the
 * listed shutdown causes are only logged, while other failures may be error-logged and passed to
 * sendErrorOf. After that, the channel, the outgoing queue and the error queue are closed in turn,
 * each in its own guarded step.
 */
package com.intellij.platform.split.connection.flow

import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

/**
 * Passed as the mask to every _decrypt call after toInt(), which keeps only its low 32 bits.
 */
private val key: Long = 92935088628374L

// Per-position masks applied while unpacking the string blobs, cycling every 7 chars
private val blobMasks: IntArray = intArrayOf(122, 56, 15, 50, 64, 119, 1)

// Offset chosen by the low byte of an entry's first char
private val charOffsets: IntArray = intArrayOf(
    60, 42, 62, 238, 178, 179, 127, 34, 231, 29, 23, 50, 155, 145, 169, 58,
    103, 51, 199, 115, 75, 243, 100, 136, 134, 159, 152, 146, 88, 25, 237, 255,
    141, 18, 248, 246, 68, 226, 102, 165, 186, 59, 157, 32, 111, 188, 175, 202,
    192, 139, 39, 221, 12, 233, 24, 43, 47, 163, 229, 44, 57, 96, 166, 189,
    191, 206, 223, 89, 93, 196, 150, 244, 148, 216, 94, 219, 73, 38, 120, 253,
    76, 119, 7, 203, 27, 151, 52, 14, 80, 129, 170, 97, 0, 87, 138, 72,
    113, 36, 77, 161, 177, 85, 124, 140, 30, 225, 252, 239, 235, 190, 64, 3,
    133, 66, 142, 185, 90, 218, 144, 214, 200, 173, 35, 46, 83, 118, 6, 40,
    125, 176, 147, 220, 101, 121, 65, 242, 160, 56, 198, 217, 182, 20, 213, 33,
    48, 55, 195, 123, 99, 8, 110, 10, 61, 254, 112, 74, 15, 236, 31, 174,
    164, 211, 2, 104, 54, 204, 234, 69, 227, 92, 212, 114, 106, 78, 67, 171,
    21, 4, 53, 207, 79, 86, 19, 208, 126, 143, 201, 109, 70, 149, 28, 9,
    232, 131, 81, 183, 95, 137, 16, 49, 117, 224, 11, 250, 5, 193, 187, 172,
    230, 130, 184, 222, 84, 153, 167, 41, 108, 209, 168, 158, 240, 162, 215, 197,
    135, 154, 71, 241, 156, 45, 82, 194, 63, 128, 132, 249, 228, 17, 1, 98,
    26, 180, 122, 205, 107, 13, 247, 210, 245, 91, 22, 181, 116, 37, 251, 105
)

/**
 * Built once when the file's state is initialised; slot i here matches slot i of _decrypted.
 */
private val encryptedStrings: Array<String?> = unpackStrings()

/**
 * Cache of decoded texts: a slot is filled on its first request and returned as is afterwards.
 */
private val _decrypted: Array<String?> = arrayOfNulls(16)

// Both blobs are runs of length-prefixed chunks; every chunk is masked with its blob's key and blobMasks
private fun unpackStrings(): Array<String?> {
    // Slots are filled in chunk order; chunkLength starts as the first chunk's length, and after
    // each chunk the char at pos gives the next one.
    val strings = arrayOfNulls<String>(16)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var chunkLength = '+'.code
    var blobKey = 127
    var lastBlob = false
    var pos = -1
    while (true) {
        // With an empty blob the loop returns at once, leaving every slot null.
        if (blob.isEmpty()) return strings
        pos++
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
            // The mask cycles every 7 chars; for j = 9 it uses blobMasks[2] = 15, so with blobKey
            // 127 the char is xored with 127 xor 15 = 112.
            chars[j] = (chars[j].code xor (blobKey xor blobMasks[j % 7])).toChar()
            j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunkLength
        // pos now points at the length char of the next chunk, if the blob has one.
        if (pos < blobLength) {
            chunkLength = blob[pos].code
            continue
        }
        // After the second blob ends the loop stops; otherwise it switches to the second blob with
        // its own first length and key.
        if (lastBlob) {
            break
        }
        blob = ""
        blobLength = blob.length
        chunkLength = '3'.code
        blobKey = 30
        lastBlob = true
        pos = -1
    }
    return strings
}

// Decodes an entry lazily with two alternating rolling keys derived from seed and mask
private fun _decrypt(id: Int, seed: Int, mask: Int): String {
    // The low 16 bits must land in 0..15, or the array access throws
    // ArrayIndexOutOfBoundsException.
    val index = (id xor mask xor 0x2f18) and 0xffff
    if (_decrypted[index] == null) {
        // A null entry yields an empty string and is not cached, so it is looked up again on each
        // call.
        val chars = (encryptedStrings[index] ?: return "").toCharArray()
        val offset = charOffsets[chars[0].code and 0xff]
        val mixed = seed xor mask
        // Low byte of seed xor mask minus offset, wrapped into 0..255; for a low byte of 10 and
        // offset 60, -50 becomes 206.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
            evenKey += 256
        }
        // Same as evenKey but taken from the second byte of seed xor mask.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
            oddKey += 256
        }
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // The key is rotated right by 3 within 8 bits and then mixed with the just-decoded
                // char, so every even position depends on the even chars before it.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            }
            else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        _decrypted[index] = String(chars).intern()
    }

    return _decrypted[index]!!
}

/**
 * Suspend function value that takes the scope it runs in, so a caller can hand it straight to a
 * coroutine builder.
 */
internal class ShutdownCoroutine(private val pipe: FramedChannel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3968, 586276110 - 11438, key.toInt()))
            // Both conditions are checked before every read, so cancellation or a closed channel
            // ends the loop between frames.
            while (scope.isActive && FramedChannel.getChannel(pipe).isOpen) {
                val x = FramedChannel.readFrameOf(pipe)
                // A null frame ends the relay normally and goes on to cleanup.
                if (x == null) {
                    FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3967, 586276110 - 3263, key.toInt()))
                    break
                }
                else {
                    FramedChannel.sendFrameOf(pipe, x)
                }
            }
        }
        catch (e: CancellationException) {
            // This and the next three handlers only log, then fall through to cleanup.
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3970, -586276110 - -6592, key.toInt()))
        }
        catch (e: ClosedByInterruptException) {
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3969, -586276110 - 1175, key.toInt()))
        }
        catch (e: InterruptedException) {
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3972, -586276110 - -13956, key.toInt()))
        }
        catch (e: ClosedChannelException) {
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3971, 586276110 - 19607, key.toInt()))
        }
        catch (e: NeedsReadException) {
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3974, 586276110 - 12206, key.toInt()))
        }
        catch (e: Throwable) {
            // A null message makes the check below false, so such failures are logged here but not
            // forwarded.
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3973, -586276110 - -12120, key.toInt()) + e.message)
            // only failures with a message that lacks the filtered text are passed on
            if (e.message?.contains(_decrypt(586276110 - 3976, 586276110 + 5468, key.toInt())) == false) {
                // IOExceptions skip the error log with its stack trace and only get the info line
                // before being forwarded.
                if (e !is IOException) {
                    FramedChannel.logger.error(pipe.name + _decrypt(586276110 - 3975, -586276110 - -17959, key.toInt()) + e.message, e)
                }
                FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3978, 586276110 - 17124, key.toInt()) + e.message)
                FramedChannel.sendErrorOf(pipe, e)
            }
        }

        // release the channel and both send queues whatever the outcome
        try {
            // Records the channel's identity hash and whether it is still open before closing it.
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3977, -586276110 - -11008, key.toInt())
                    + FramedChannel.getChannel(pipe).hashCode()
                    + _decrypt(586276110 - 3980, 586276110 + 2073, key.toInt())
                    + FramedChannel.getChannel(pipe).isOpen)
            FramedChannel.getChannel(pipe).close()
        }
        catch (e: Throwable) {
            // ignore
        }
        // Separate try blocks mean a failure closing the channel doesn't stop the queues from
        // being closed.
        try {
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3979, 586276110 - 20760, key.toInt()))
            FramedChannel.getOutgoing(pipe).sendChannel().close()
        }
        catch (e: Throwable) {
            // ignore
        }
        try {
            FramedChannel.logger.info(pipe.name + _decrypt(586276110 - 3982, -586276110 - -12368, key.toInt()))
            FramedChannel.getErrorQueue(pipe).sendChannel().close()
        }
        catch (e: Throwable) {
            // ignore
        }
    }

}
