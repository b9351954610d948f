/*
 * Splits a ByteChannel into length-prefixed messages. writeFrame writes a four-byte length and
 * then the payload, and a read loop started by startReading parses the same format, decodes each
 * frame and queues it, or any failure, in unbounded channels. Until close() is called those frames
 * stay queued, and receiveAck takes them directly, passing over Pending frames. close() then
 * launches coroutines that drain both queues into shared flows, which subscribe and
 * subscribeErrors collect. Both queues are closed when the read loop ends, which finishes the
 * drains, and log and message texts come from decryptString, which builds and caches strings by id
 * and key.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.flow2.NamedItem
import com.intellij.platform.split.connection.state2.flow.frames.AckFrame
import com.intellij.platform.split.connection.state2.flow.frames.Frame
import com.intellij.platform.split.connection.state2.flow.frames.FrameDecoder
import com.intellij.platform.split.connection.state2.flow.frames.Pending as SkippableFrame
import com.intellij.platform.split.connection.state2.flow.frames.TypeMismatchException
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

internal class FramedChannel(
  private val lifetime: Lifetime,
  name: String,
  private val channel: ByteChannel
) : ConnectionConfig, NamedItem {
  /**
   * The public name is the given name with a fixed prefix returned by decryptString.
   */
  override val name: String = decryptString(268169220 - 19246, -268169220 - -15680, 126482760057075L.toInt()) + name
  /**
   * MutableSharedFlow() has no replay and no buffer, so emit waits for the collectors present at
   * that moment and drops an item when there are none; a subscriber must already be collecting
   * when close() starts the pump, or it misses earlier frames.
   */
  private val incomingFrames = EventSource<Frame>(decryptString(268169220 - 19251, -268169220 - -23403, 126482760057075L.toInt()), MutableSharedFlow())
  /**
   * Filled by readLoop with frames read from the channel. Integer.MAX_VALUE is Channel.UNLIMITED,
   * so sendTo never suspends and frames pile up until receiveAck or the drain takes them.
   */
  private val outgoingFrames = NamedChannel<Frame>(decryptString(268169220 - 19252, -268169220 - -23178, 126482760057075L.toInt()), Channel(capacity = Integer.MAX_VALUE))
  private val incomingErrors = EventSource<Throwable>(decryptString(268169220 - 19249, -268169220 - 1763, 126482760057075L.toInt()), MutableSharedFlow())
  private val errorQueue = NamedChannel<Throwable>(decryptString(268169220 - 19250, 268169220 - 2953, 126482760057075L.toInt()), Channel(capacity = Integer.MAX_VALUE))
  /**
   * Both flags only go from false to true; compareAndSet lets just the first close() or
   * startReading() do its work.
   */
  private val closed = AtomicBoolean()
  private val started = AtomicBoolean()


  init {
    // readLoop's finally closes both queues, and these handlers only log the cause, which is null
    // for a normal close; kotlinx allows one such handler per channel.
    outgoingFrames.channel.invokeOnClose { onOutgoingClosed(it) }
    errorQueue.channel.invokeOnClose { onErrorQueueClosed(it) }
  }

  private fun isClosed(): Boolean {
    return closed.get()
  }

  private fun isStarted(): Boolean {
    return started.get()
  }

  override fun writeFrame(frame: Frame) {
    val key = 68479758858298L.toInt()
    val buffer = frame.toByteBuffer()
    // Rewinding makes the whole payload from index 0 get copied, whatever position toByteBuffer
    // left; the limit stays as returned.
    buffer.rewind()
    val length = buffer.remaining()
    val entireSize = HEADER_SIZE + length
    if (LOG.isTraceEnabled) LOG.trace(name + decryptString(800313420 - (-19401).toChar().code, -800313420 - -(-17070).toChar().code, key)
                                      + length + decryptString(800313420 - (-19402).toChar().code, -800313420 - -31424, key))
    val result = when {
      // A 10-byte payload gives entireSize 14 and reuses the thread's buffer; a 65533-byte payload
      // gives 65537, over BUFFER_SIZE, so a fresh buffer is allocated.
      entireSize > BUFFER_SIZE -> ByteBuffer.allocate(entireSize)
      else -> {
        val value = writeBuffers.get()
        // The slice shares the thread-local buffer's bytes from position 0, because only slices
        // are ever written; every call on the same thread overwrites those bytes, which is fine
        // since the write completes before returning.
        value.slice()
      }
    }
    result.limit(entireSize)
    // length prefix followed by the frame payload
    result.putInt(length)
    result.put(buffer)
    result.rewind()
    // On a closed channel the frame is dropped after a trace message, without an error.
    if (!channel.isOpen) {
      if (LOG.isTraceEnabled) LOG.trace(name + decryptString(800313420 - (-19403).toChar().code, -800313420 - -23814, key))
      return
    }
    val r = channel.writeAll(result)
    // A false result from writeAll becomes an IllegalStateException for the caller.
    check(r) {
      name + decryptString(800313420 - (-19396).toChar().code, 800313420 - 32480, key)
    }
  }

  override fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    subscribe(lifetime, incomingFrames, filter, handler)
  }

  override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    subscribe(lifetime, incomingErrors, { true }, handler)
  }

  /**
   * Only the first call starts the two pumps; after it, receiveAck fails its check and the drain
   * coroutines alone consume the queues.
   */
  override fun close() {
    val key = 37575769378222L.toInt()
    val r = closed.compareAndSet(false, true)
    if (!r) {
      LOG.warn(name + decryptString(-899533410 - -29691, -899533410 - -(-31550).toChar().code, key))
      return
    }
    pump(outgoingFrames, incomingFrames)
    pump(errorQueue, incomingErrors)
  }

  /**
   * Requires startReading() and no close(). receive suspends until the read loop queues a frame,
   * and throws ClosedReceiveChannelException once the loop has closed the emptied queue.
   */
  @Throws(TypeMismatchException::class)
  override suspend fun receiveAck(): AckFrame {
    val key = 100597001409153L.toInt()
    check(isStarted()) { decryptString(277344120 + (-14531).toChar().code, 277344120 + (-28084).toChar().code, key) }
    check(!isClosed()) { decryptString(277344120 + (-14532).toChar().code, 277344120 + (-18798).toChar().code, key) }
    val first = outgoingFrames.channel.receive()
    // Each Pending frame is consumed and dropped, and the method calls itself again for the next
    // one, so a run of n such frames nests n calls.
    if (first !is AckFrame) {
      // frames of this kind are skipped while waiting for the ack
      if (first is SkippableFrame) return receiveAck()
      throw TypeMismatchException(AckFrame::class.java, first)
    }
    if (LOG.isTraceEnabled) LOG.trace(name + decryptString(277344120 + (-14533).toChar().code, -277344120 + -(-23313).toChar().code, key) + first)
    return first
  }

  /**
   * The channel must be open; a repeat call only logs. The loop runs on Dispatchers.IO inside this
   * object's lifetime, so ending that lifetime cancels it.
   */
  override fun startReading() {
    val key = 37437151776081L.toInt()
    if (LOG.isDebugEnabled) LOG.debug(name + decryptString(-2078114850 - 4733, -2078114850 - 18534, key), null)
    check(channel.isOpen) { name + decryptString(-2078114850 - 4734, -2078114850 - 3679, key) + channel }
    val r = started.compareAndSet(false, true)
    if (!r) {
      LOG.info(name + decryptString(-2078114850 - 4719, -2078114850 - 5579, key))
      return
    }
    lifetime.launch(Dispatchers.IO) { readLoop() }
  }

  /**
   * A null from readFrame ends the loop quietly; any exception, including the size errors from
   * readFrame or a decoder failure, goes to errorQueue. The finally block closes both queues so
   * drains finish and receiveAck stops waiting.
   */
  private suspend fun readLoop() {
    try {
      while (channel.isOpen) {
        val frame = readFrame() ?: break
        sendFrame(frame)
      }
    }
    catch (e: Throwable) {
      sendError(e)
    }
    finally {
      outgoingFrames.channel.close()
      errorQueue.channel.close()
    }
  }

  /**
   * Example: a header of 100 reads 100 bytes into the thread's buffer and decodes a 100-byte
   * slice; a header of 70000 reads into a new 70000-byte buffer.
   */
  private fun readFrame(): Frame? {
    val key = 71102464009127L.toInt()
    val buffer = readBuffers.get()
    buffer.rewind()
    val bs = buffer.slice()
    bs.limit(HEADER_SIZE)
    if (!channel.isOpen) {
      LOG.warn(name + decryptString(-719574300 - -7348, -719574300 - 8232, key))
      return null
    }
    val result = channel.readAll(bs)
    // A false result while reading the header counts as end of input: a warning and null, which
    // ends readLoop without an error.
    if (!result) {
      LOG.warn(name + decryptString(-719574300 - -7351, 719574300 + 7724, key))
      return null
    }
    buffer.rewind()
    // After the rewind this reads the four header bytes in the buffer's default big-endian order,
    // the same order putInt used in writeFrame.
    val length = buffer.int
    // error throws IllegalStateException, which readLoop catches and queues as an error.
    if (length < 0) {
      error(name + decryptString(-719574300 - -7350, 719574300 - 21325, key) + length)
    }
    // MAX_FRAME_SIZE caps one frame at 300,000,000 bytes before anything is allocated.
    if (length > MAX_FRAME_SIZE) {
      error(name + decryptString(-719574300 - -7353, -719574300 - 7822, key) + length
            + decryptString(-719574300 - -7352, 719574300 - 9678, key))
    }
    val b2 = when {
      length > BUFFER_SIZE -> ByteBuffer.allocate(length)
      else -> {
        // Rewinding lets the body overwrite the header bytes from index 0; the length is already
        // in a local.
        buffer.rewind()
        buffer
      }
    }
    val bs1 = b2.slice()
    bs1.limit(length)
    val value = channel.readAll(bs1)
    // A short body is an error, unlike a short header, so it reaches subscribers of the error
    // flow.
    if (!value) {
      error(name + decryptString(-719574300 - -7354, -719574300 - 333, key) + length)
    }
    b2.rewind()
    // A second slice is needed because bs1's position moved to the end; the decoder sees exactly
    // length bytes starting at 0.
    val bs2 = b2.slice()
    bs2.limit(length)
    val frame = FrameDecoder.decode(bs2)
    if (LOG.isTraceEnabled) LOG.trace(name + decryptString(-719574300 - -7357, 719574300 - 13769, key) + frame)
    return frame
  }

  private suspend fun sendFrame(frame: Frame) {
    sendTo(outgoingFrames, frame)
  }

  private suspend fun sendError(e: Throwable) {
    sendTo(errorQueue, e)
  }

  /**
   * The queues are unbounded, so send returns without waiting for a reader.
   */
  private suspend fun <T> sendTo(channel: NamedChannel<T>, entry: T) {
    val key = 29077046562999L.toInt()
    if (LOG.isTraceEnabled) LOG.trace(name + decryptString(117963000 + 31672, 117963000 + 23374, key) + channel.name
                                      + decryptString(117963000 + 31675, -117963000 - 19806, key) + entry)
    channel.channel.send(entry)
  }

  private fun <T> pump(channel: NamedChannel<T>, flow: EventSource<T>) {
    lifetime.launch(Dispatchers.IO) { drain(channel, flow) }
  }

  private suspend fun <T> drain(channel: NamedChannel<T>, flow: EventSource<T>) {
    // The loop ends once the queue is closed and empty. emit suspends while the collectors handle
    // each item, so a slow handler holds back the ones after it.
    for (entry in channel.channel) {
      flow.flow.emit(entry)
    }
  }

  /**
   * Subscribing after close() only logs a warning; the collector is still launched, in the
   * caller's lifetime.
   */
  private fun <T> subscribe(lifetime: Lifetime, flow: EventSource<T>, filter: (T) -> Boolean, handler: (T) -> Unit) {
    val key = 58197807796620L.toInt()
    if (LOG.isDebugEnabled) LOG.debug(decryptString(1000981590 - 20173, -1000981590 - -(-28067).toChar().code, key) + flow.name, null)
    if (isClosed()) LOG.warn(name + decryptString(1000981590 - 20168, -1000981590 - -26150, key))
    lifetime.launch(Dispatchers.IO) { collect(flow, filter, handler) }
  }

  private suspend fun <T> collect(flow: EventSource<T>, filter: (T) -> Boolean, handler: (T) -> Unit) {
    // filter and handler run in the collector's coroutine on Dispatchers.IO, once for each emitted
    // item.
    flow.flow.collect { if (filter(it)) handler(it) }
  }

  private fun onErrorQueueClosed(e: Throwable?) {
    val key = 106082904029455L.toInt()
    if (LOG.isDebugEnabled) LOG.debug(name + decryptString(1506780720 + 14047, -1506780720 - -4856, key) + e, null)
  }

  private fun onOutgoingClosed(e: Throwable?) {
    val key = 133011703634525L.toInt()
    if (LOG.isDebugEnabled) LOG.debug(name + decryptString(861523110 - (-12728).toChar().code, -861392040 + -(-15077).toChar().code, key) + e, null)
  }

  companion object {
    private val SHIFT_TABLE = intArrayOf(
      167, 13, 212, 43, 107, 150, 17, 131, 55, 142,
      144, 234, 93, 188, 118, 159, 116, 244, 83, 35,
      54, 162, 53, 57, 196, 110, 94, 185, 89, 95,
      40, 28, 63, 239, 85, 219, 176, 3, 133, 52,
      14, 152, 178, 177, 169, 24, 158, 194, 62, 72,
      46, 77, 225, 214, 189, 32, 71, 50, 27, 193,
      156, 153, 207, 39, 181, 211, 241, 229, 248, 208,
      67, 168, 190, 171, 130, 42, 138, 246, 192, 175,
      204, 198, 186, 1, 21, 183, 48, 58, 18, 38,
      64, 76, 254, 166, 145, 253, 78, 195, 173, 172,
      119, 12, 65, 117, 6, 125, 140, 164, 45, 101,
      90, 233, 149, 223, 137, 47, 4, 82, 161, 235,
      80, 66, 187, 0, 203, 2, 134, 9, 96, 102,
      127, 210, 68, 206, 16, 249, 92, 129, 165, 243,
      29, 231, 33, 34, 103, 31, 174, 232, 26, 220,
      251, 128, 136, 104, 36, 197, 200, 227, 41, 106,
      215, 151, 60, 236, 126, 61, 7, 100, 216, 146,
      73, 221, 143, 148, 209, 154, 155, 69, 224, 191,
      98, 15, 242, 222, 228, 202, 180, 56, 240, 87,
      74, 163, 247, 108, 91, 79, 30, 147, 124, 139,
      22, 132, 238, 245, 255, 19, 218, 23, 20, 105,
      170, 51, 122, 5, 114, 250, 112, 44, 230, 75,
      123, 120, 217, 8, 113, 97, 199, 121, 99, 25,
      115, 237, 141, 213, 160, 49, 37, 184, 111, 182,
      81, 226, 135, 86, 59, 205, 70, 10, 252, 88,
      201, 84, 179, 11, 157, 109
    )

    // strings are kept encoded and decoded lazily on first use
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * Cache of results from decryptString, indexed the same way as encodedStrings and filled on
     * first request.
     */
    private val decodedStrings = arrayOfNulls<String>(40)

    private val LOG = Logger.getInstance(FramedChannel::class.java)
    // what the read loop's coroutine (ShutdownCoroutine) reaches of a channel
    val logger: Logger get() = LOG
    fun getChannel(pipe: FramedChannel): ByteChannel = pipe.channel
    fun readFrameOf(pipe: FramedChannel): Frame? = pipe.readFrame()
    suspend fun sendFrameOf(pipe: FramedChannel, frame: Frame) = pipe.sendFrame(frame)
    suspend fun sendErrorOf(pipe: FramedChannel, e: Throwable) = pipe.sendError(e)
    fun getOutgoing(pipe: FramedChannel): NamedChannel<Frame> = pipe.outgoingFrames
    fun getErrorQueue(pipe: FramedChannel): NamedChannel<Throwable> = pipe.errorQueue
    private const val BUFFER_SIZE = 65536
    private const val HEADER_SIZE = Int.SIZE_BYTES
    private const val NONE = 0
    private const val MAX_FRAME_SIZE = 300000000
    /**
     * Each thread keeps one 65536-byte buffer for reads and one for writes, shared by all
     * instances on that thread.
     */
    private val readBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val writeBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    /**
     * Reads part after part, each taken from after a length character and unmasked with the
     * current key. When the first blob is used up it switches once to the second blob, with start
     * length 42 and key 99; an empty blob ends loading with the parts stored so far.
     */
    private fun loadEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(40)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var partLength = 8
      var xorKey = 93
      var pos = -1
      var secondBlob = false
      while (true) {
        if (blob.isEmpty()) return strings
        pos++
        strings[count++] = unmask(blob.substring(pos, pos + partLength), xorKey)
        pos += partLength
        if (pos < blobLength) {
          // each part is preceded by its length
          partLength = blob[pos].code
          continue
        }
        if (secondBlob) break
        secondBlob = true
        blob = ""
        blobLength = blob.length
        partLength = 42
        xorKey = 99
        pos = -1
      }
      return strings
    }

    /**
     * Each character is XORed with xorKey XOR a mask that cycles with period 7; for example, key
     * 93 with the first mask 70 gives 27. Results are interned.
     */
    private fun unmask(part: String, xorKey: Int): String {
      val chars = part.toCharArray()
      var i = 0
      do {
        val mask = when (i % 7) {
          0 -> 70
          1 -> 14
          2 -> 69
          3 -> 20
          4 -> 6
          5 -> 86
          else -> 81
        }
        chars[i] = (chars[i].code xor (xorKey xor mask)).toChar()
        i++
      }
      while (i < chars.size)
      return String(chars).intern()
    }

    /**
     * The slot index is id XOR key XOR 0x6426, kept to 16 bits. A missing encoded entry returns an
     * empty string and caches nothing.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x6426) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = (encodedStrings[index] ?: return "").toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Both start keys subtract a table shift and wrap into 0..255: with low byte 16 and shift
        // 40, 16-40 = -24 becomes 232.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte and then XORed with the character just
            // produced, so each step depends on the previous output; even and odd positions keep
            // separate keys.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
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
