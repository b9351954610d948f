/*
 * Runs a client-side QUIC connection to one peer over a shared datagram socket, driving the native
 * quiche library from a single dedicated thread. The constructor subscribes to the peer's
 * datagrams, buffers them and signals wakeupQueue. The thread then feeds them into the connection,
 * advances its timers, copies readable stream data into receivedQueue, writes toSendQueue chunks
 * onto stream 4 and sends every produced packet back to the peer. Progress is published through
 * the shared connected property: connecting, then connected, then Sentinel on close or a
 * ConnectionFailure. Lifetime termination joins the thread, and the thread frees the native
 * connection on exit.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.flow2.describeTransition
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.state2.ConnectedState
import com.intellij.platform.split.connection.state2.ConnectingState
import com.intellij.platform.split.connection.state2.ConnectionFailure
import com.intellij.platform.split.connection.state2.Sentinel
import com.intellij.platform.split.connection.state2.ThreadSafeProperty
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

private val logger = Logger.getInstance(QuicClientStreamTransport::class.java)

/**
 * Owns one native quiche connection. The handle is created in init and freed only in the worker
 * thread's finally block, so nothing may touch it after that thread ends.
 */
internal class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress, // the remote host
  private val hostName: String,
  private val idleTimeout: Duration,
) : QuicStreamTransport() {
  // Process-wide string table shared by every instance: it is unpacked once when the class loads,
  // and each entry is decoded on first use.
  companion object {
    /**
     * Raw entries in unpacking order, indexed by slot; there are 60 slots.
     */
    private val encodedStrings: Array<String?>
    /**
     * Per-slot cache of decoded results, filled lazily by decodeString.
     */
    private val decodedStrings: Array<String?>

    // key offsets picked by the first character of an encoded string
    private val keyOffsets = intArrayOf(
      35, 86, 1, 27, 225, 90, 153, 189, 39, 118, 190, 55, 167, 137, 84, 16,
      29, 210, 245, 161, 73, 103, 233, 8, 28, 187, 152, 119, 231, 59, 77, 72,
      197, 230, 102, 219, 105, 209, 139, 178, 44, 11, 157, 42, 163, 198, 236, 101,
      126, 13, 244, 113, 106, 169, 82, 38, 151, 132, 48, 125, 98, 174, 112, 238,
      147, 224, 149, 2, 92, 194, 63, 251, 253, 237, 180, 144, 49, 96, 20, 249,
      176, 133, 235, 177, 115, 192, 74, 109, 30, 184, 203, 107, 140, 254, 22, 31,
      154, 212, 56, 240, 14, 26, 122, 43, 21, 247, 47, 88, 87, 208, 97, 24,
      65, 75, 160, 130, 239, 215, 145, 9, 229, 170, 41, 158, 155, 83, 53, 64,
      179, 67, 12, 202, 200, 51, 62, 124, 243, 66, 81, 6, 173, 0, 232, 23,
      148, 18, 61, 131, 142, 19, 79, 172, 205, 123, 204, 7, 136, 37, 121, 175,
      3, 91, 146, 211, 104, 241, 78, 25, 54, 248, 196, 46, 181, 159, 33, 165,
      76, 69, 32, 164, 220, 255, 195, 166, 226, 36, 242, 80, 40, 250, 116, 10,
      108, 85, 186, 58, 183, 246, 141, 222, 252, 227, 214, 4, 128, 223, 191, 217,
      50, 117, 216, 70, 218, 168, 221, 45, 68, 15, 94, 114, 99, 110, 207, 182,
      171, 95, 34, 185, 60, 52, 111, 138, 188, 17, 71, 5, 120, 57, 143, 193,
      228, 127, 213, 129, 100, 199, 134, 135, 201, 93, 89, 156, 234, 206, 162, 150,
    )

    /**
     * Unpacks each segment into consecutive slots of encodedStrings, XOR-masking every character
     * by its position before storing it.
     */
    init {
      // The mask cycles every 7 characters, so position 7 reuses the mask of position 0.
      val masks = intArrayOf(74, 27, 37, 107, 20, 122, 36)
      val strings = arrayOfNulls<String>(60)
      var count = 0
      // each segment: packed entries, length of its first entry, xor key;
      // every further entry is preceded by a character holding its length
      for ((packed, firstLength, key) in listOf(Triple("", 8, 106), Triple("", 33, 24))) {
        // Starts at -1 so the increment at the top of each pass lands on the entry's first
        // character; for later entries the same increment skips the length character.
        var pos = -1
        var length = firstLength
        while (packed.isNotEmpty()) {
          pos++
          val chars = packed.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // Character j is XORed with the segment key combined with masks[j % 7].
            chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
          }
          // count keeps rising across both segments, so more than 60 entries in total would
          // overrun the array.
          strings[count++] = String(chars).intern()
          pos += length
          // Stops once the entry just read ends at or past the end of the segment, so no length
          // character is read beyond it.
          if (pos >= packed.length) break
          // The next entry's length is the code of the character at pos, so it can range from 0 to
          // 65535.
          length = packed[pos].code
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(60)
    }

    // decodes (and caches) the table entry selected by index and seed
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot comes from XORing index, seed and a constant, then keeping 16 bits. For example,
      // if index xor seed were 0x3553, the slot would be 1. It must fall within 0..59, or the
      // array access throws.
      val slot = (index xor seed xor 0x3552) and 0xffff
      if (decodedStrings[slot] == null) {
        // A missing entry returns an empty string without caching it, so a later call tries again.
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        // The low byte of the first character selects the offset from keyOffsets.
        val offset = keyOffsets[chars[0].code and 0xff]
        val mixed = key xor seed
        // Each key byte has the offset subtracted, wrapped into 0..255. For example, a byte of 10
        // with offset 35 gives 10 - 35 + 256 = 231.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys, so each output character depends on
        // every earlier character of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the character just
            // produced. For example, a key of 0x01 rotates to 0x20.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      // The assertion holds because the slot was filled above if it was empty.
      return decodedStrings[slot]!!
    }
  }

  // Prefixes every log line of this transport, ending with the peer address.
  override val name = decodeString(-1917726797, -1917741221, -1917715740) + peer

  // Holds the connection state. Other threads read it through connected; the worker thread writes
  // it, and so does the termination callback.
  private val myConnectionState = ThreadSafeProperty()
  // Unbounded handoff from the socket callback to the worker thread.
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()

  // Each element is one chunk read from a stream, copied out of the shared buffer.
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  // Only used as a signal to end the worker's wait; the stored value is never read.
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  // The non-null assertion throws if the socket has no local address, which aborts construction.
  private val localSockAddress = getQuicheSockAddr(localSocket.localAddress!!)
  private val peerSockAddr = getQuicheSockAddr(peer)

  // Assigned after the subscriptions are registered; from then on only the worker thread uses it.
  private val connection: PointerByReference

  override val connected: ThreadSafeProperty
    get() = myConnectionState

  init {
    myConnectionState.adviseWithPrev(lifetime) { previous, current ->
      logger.info(describeTransition(previous.asNullable, current))
    }
    // Only packets from peer are queued, stored with peer as their sender, which is the same
    // address because of the filter.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes ->
      logger.trace {
        name + decodeString(758068858, -758085305, 758055710) + peer.printToString() +
        decodeString(758068859, -758072177, 758055710) + datagramBytes.size
      }
      // Queues the datagram before signalling, so the woken thread finds it when draining.
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }
    // Packets from any other address are only traced and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address, datagramBytes ->
      logger.trace {
        name + decodeString(-1674650735, -1674641957, -1674645767) + address.printToString() +
        decodeString(-1674650724, 1674662248, -1674645767) + datagramBytes.size
      }
    }
    wakeupQueue.add(true) // need to wake up the quic thread to send the initial packet
    // Packets that arrive before the thread starts wait in socketReceivedDatagrams.
    connection = quicConnection()
    logger.trace { name + decodeString(-1917726800, -1917719685, -1917715740) }
    // The thread is a daemon, so it does not keep the JVM alive.
    val quicThread = thread(
      name = decodeString(-1917726799, 1917735400, -1917715740) + peer,
      isDaemon = true,
      priority = Thread.MAX_PRIORITY) {
      quicThread()
    }

    // join the thread when the lifetime is terminated
    lifetime.onTermination {
      logger.trace { name + decodeString(755857026, -755856473, 755844075) }
      // Waits for the worker first, then marks the state Sentinel after the thread has stopped.
      ThreadUtil.gracefullyJoinThread(quicThread)
      myConnectionState.setIfChanged(Sentinel)
    }
  }

  // Builds a client connection to peer with a random 16-byte connection id, the idle timeout and
  // two protocol identifiers. The native handle is returned to the caller.
  private fun quicConnection(): PointerByReference {
    val idBytes = Random.nextBytes(16)
    val quicheConfig = QuicheConfig()
    quicheConfig.setCommonSensibleOptions(idleTimeout)
    quicheConfig.setSupportedProtocols(decodeString(-204667100, -204637783, -204656002),
                                       decodeString(-204667099, 204667010, -204656002))
    val conn = Quiche.library.quiche_connect(
      hostName,
      idBytes,
      NativeSize(idBytes.size.toLong()),
      localSockAddress.quicheSockAddr,
      localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr,
      peerSockAddr.nativeSize,
      quicheConfig.pointer,
    )
    return conn
  }

  /**
   * Feeds the received datagrams into the quiche connection, moves stream data between the connection
   * and the queues, and sends the produced packets to [peer] through [localSocket].
   */
  private fun quicThread() {
    // backing memory for the send info
    val sendInfoMemory = Memory(512)
    // Set only when the loop ends without an exception, and used to pick the final log message.
    var finishedNormally = false

    try {
      try {
        // Reused both for reading stream data and for writing outgoing packets; data is always
        // taken from index 0.
        val buf = ByteBuffer.allocate(65536) // fits a full quic packet
        // quiche_conn_stream_recv writes the end-of-stream flag into this single byte.
        val fin = ByteBuffer.allocate(1)

        logger.info(name + decodeString(575367032, 575345097, 575361569))

        // one iteration per wakeup or timeout
        loop@ while (ThreadSafeProperty.check(myConnectionState)) {
          logger.trace {
            name + decodeString(575367039, 575356149, 575361569) +
            Quiche.library.quiche_conn_timeout_as_millis(connection) +
            decodeString(575367038, -575346155, 575361569)
          }

          // A negative timeout means no pending timer, and the wait is then capped at one second.
          // A timeout of 250_000_000 ns waits at most 250 ms. The poll result is ignored because
          // every pass does all the work anyway.
          val timeoutNs = Quiche.library.quiche_conn_timeout_as_nanos(connection)
          val timeoutNs1 = if (timeoutNs < 0) 1_000_000_000L else timeoutNs
          wakeupQueue.poll(timeoutNs1, TimeUnit.NANOSECONDS)

          // Checks again after the wait, because the lifetime or the state may have changed while
          // the thread was blocked.
          if (lifetime.isNotAlive || !ThreadSafeProperty.check(myConnectionState)) {
            logger.info(name + decodeString(575367037, 575351805, 575361569) + myConnectionState.value +
                        decodeString(575367036, -575364318, 575361569) + lifetime.isAlive)
            break@loop
          }

          // feed the received datagrams into the connection
          while (true) {
            // Drains every buffered datagram before timers and streams are processed.
            val datagram = socketReceivedDatagrams.poll() ?: break
            logger.trace {
              name + decodeString(575367011, -575356633, 575361569) + datagram.first.printToString() +
              decodeString(575367010, 575360454, 575361569) + QuicheCommon.toNativeSize(datagram.second.size)
            }
            // Describes the datagram as sent from peer to the local address.
            val recvInfo = quiche_recv_info(peerSockAddr.quicheSockAddr,
                                            peerSockAddr.size(),
                                            localSockAddress.quicheSockAddr,
                                            localSockAddress.size())
            val received = Quiche.library.quiche_conn_recv(connection,
                                                           ByteBuffer.wrap(datagram.second),
                                                           QuicheCommon.toNativeSize(datagram.second.size),
                                                           recvInfo).toLong()
            QuicheCommon.assertQuicheError(decodeString(575367009, 575354648, 575361569), received)
          }

          Quiche.library.quiche_conn_on_timeout(connection)
          // Promotion to connected happens only from ConnectingState.
          if (myConnectionState.value == ConnectingState) {
            val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
            logger.trace { name + decodeString(575367008, 575363269, 575361569) + isEstablished }
            if (isEstablished) {
              myConnectionState.set(ConnectedState)
            }
          }

          // On close, a connected state ends as Sentinel, while a connection that never got
          // established becomes a timeout failure. Any other state falls through.
          if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
            val state = myConnectionState.value
            if (state == ConnectedState) {
              myConnectionState.set(Sentinel)
              break@loop
            }
            if (state == ConnectingState) {
              myConnectionState.set(ConnectionFailure(QuicTimeoutException(decodeString(575367015, 575368270, 575361569))))
              break@loop
            }
          }

          // check if there is anything to read
          if (ThreadSafeProperty.isConnected(myConnectionState)) {
            // The iterator must be freed even if reading throws, which the finally block below
            // ensures.
            val connStreams = Quiche.library.quiche_conn_readable(connection)
            try {
              streamIter@ while (true) {
                val streamId = LongByReference()
                if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(connStreams, streamId))) {
                  break@streamIter
                }
                val read = Quiche.library.quiche_conn_stream_recv(connection,
                                                                  streamId.value,
                                                                  buf,
                                                                  QuicheCommon.toNativeSize(buf.capacity()),
                                                                  fin).toLong()
                QuicheCommon.assertQuicheError(decodeString(575367014, 575355318, 575361569), read)

                logger.trace {
                  name + decodeString(575367013, -575343867, 575361569) + streamId.value + " " + read +
                  decodeString(575367012, -575344520, 575361569)
                }
                // Copies the first read bytes, because buf is overwritten by later reads and
                // sends.
                receivedQueue.add(buf.array().copyOf(read.toInt()))

                // When a stream ends, the connection is closed with application error code 0 and
                // no reason, the state is set to Sentinel, and no further streams are read.
                if (QuicheCommon.toBoolean(fin.get(0))) {
                  logger.info(name + decodeString(575367019, -575363721, 575361569))
                  val closeResult = Quiche.library.quiche_conn_close(connection,
                                                                     QuicheCommon.toByte(true),
                                                                     0L,
                                                                     Pointer.NULL,
                                                                     QuicheCommon.toNativeSize(0))
                  if (closeResult < 0) {
                    logger.warn(decodeString(575367018, 575354988, 575361569) + QuicheCommon.getQuicheErrorName(closeResult))
                  }
                  myConnectionState.set(Sentinel)
                  break@streamIter
                }
              }
            }
            finally {
              Quiche.library.quiche_stream_iter_free(connStreams)
            }
          }

          // Writes are allowed once the connection is established or while it is in early data.
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          val earlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
          logger.trace {
            name + decodeString(575367017, 575365467, 575361569) + established +
            decodeString(575367016, -575354622, 575361569) + earlyData
          }

          // handle writable streams
          if (established || earlyData) {
            while (true) {
              val b = toSendQueue.poll() ?: break
              // Each chunk is written to stream 4 with the end-of-stream flag off.
              val written = Quiche.library.quiche_conn_stream_send(connection,
                                                                   4L, // stream id
                                                                   b,
                                                                   QuicheCommon.toNativeSize(b.size),
                                                                   QuicheCommon.toByte(false)).toLong()
              // Done means no capacity is available right now. The whole chunk goes back to the
              // head of the queue and writing stops for this pass. The wakeup sent by
              // addToSendQueue triggers a new pass soon after.
              if (QuicheCommon.isQuicheErrDone(written)) {
                logger.trace { decodeString(575367023, 575354614, 575361569) + b.size }
                // resume this send later
                addToSendQueue(b)
                break
              }
              QuicheCommon.assertQuicheError(decodeString(575367022, 575371476, 575361569), written)
              // Writing more bytes than were offered is treated as an I/O error, which ends the
              // thread with a failure.
              if (written > b.size) {
                throw IOException(decodeString(575367021, -575366490, 575361569) + written +
                                  decodeString(575367020, -575373146, 575361569) + b.size)
              }
              // For a 1000-byte chunk with 600 written, the 400-byte tail goes to the head of the
              // queue and is polled again in this same pass. Writing stops only when nothing could
              // be written.
              if (written < b.size) {
                logger.trace {
                  name + decodeString(575366995, 575361815, 575361569) + written +
                  decodeString(575366994, -575365599, 575361569) + b.size
                }
                // put the unwritten rest back so it is sent next
                addToSendQueue(b.copyOfRange(written.toInt(), b.size))
                if (written == 0L) break
              }
            }
          }

          // Asks quiche for packets repeatedly until it reports Done, so every packet ready in
          // this pass is flushed.
          send_loop@ while (true) {
            // Resets the position to 0, so each packet starts at index 0, matching the copy below.
            buf.rewind()
            logger.trace {
              name + decodeString(575366993, -575344336, 575361569) + buf.capacity() +
              decodeString(575366992, 575361538, 575361569) + buf.printToString()
            }
            // The struct is laid over preallocated memory that every packet reuses. Its contents
            // are never read, because packets always go to peer.
            val sendInfo = quiche_send_info(sendInfoMemory)
            val written = Quiche.library.quiche_conn_send(connection,
                                                          buf,
                                                          QuicheCommon.toNativeSize(buf.capacity()),
                                                          sendInfo).toLong()
            logger.trace {
              name + decodeString(575366999, 575372655, 575361569) + written +
              decodeString(575366998, -575342240, 575361569)
            }
            if (QuicheCommon.isQuicheErrDone(written)) {
              break@send_loop
            }
            QuicheCommon.assertQuicheError(decodeString(575366997, -575345493, 575361569), written)
            logger.trace {
              name + decodeString(575366996, -575344916, 575361569) + written +
              decodeString(575367003, 575369662, 575361569)
            }

            try {
              logger.trace {
                name + decodeString(575367002, 575361666, 575361569) + written +
                decodeString(575367001, 575342719, 575361569) + localSocket.localAddress.printToString() +
                decodeString(575367000, -575368560, 575361569) + peer.printToString()
              }
              // For example, with 1200 written, buf[0..1199] is sent.
              val msg = buf.array().copyOf(written.toInt())
              localSocket.send(msg, peer)
            }
            catch (e: IOException) {
              // A failed send is logged and skipped, and the loop moves on to the next packet.
              logger.warn(name + decodeString(575367005, -575356425, 575361569) + e.message, e)
            }
          }
        }
        finishedNormally = true
      }
      catch (e: InterruptedException) {
        // An interrupt, for example from the poll, stops the thread quietly without changing the
        // state.
        logger.info(name + decodeString(575366979, 575342918, 575361569))
      }
      catch (e: Throwable) {
        val reason = e.message
        logger.warn(name + decodeString(575366977, -575362221, 575361569) + reason, e)
        // Any other error is published as a ConnectionFailure carrying the exception.
        myConnectionState.set(ConnectionFailure(e))
      }
    }
    finally {
      // Frees the native connection on every exit path, so the handle must not be used afterwards.
      Quiche.library.quiche_conn_free(connection)
      sendInfoMemory.clear()
      logger.info(name + if (finishedNormally) decodeString(575367004, -575364170, 575361569)
                         else decodeString(575366978, -575367694, 575361569))
    }
  }

  // Inserting at the head keeps byte order for re-queued partial writes. The wakeup makes sure the
  // worker runs another pass.
  private fun addToSendQueue(arr: ByteArray) {
    // put at the head so that it is polled next
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }
}
