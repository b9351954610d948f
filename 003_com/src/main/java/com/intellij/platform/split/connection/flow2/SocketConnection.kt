/*
 * Watches a socket channel through its connect attempt and its connected life, and publishes each
 * stage to the connected property. The constructor rejects a closed channel, logs each value
 * connected takes, and launches connect on the IO dispatcher under the given lifetime, with a
 * handler that cancels that job and closes the channel. connect finishes the connect, polls until
 * the channel is connected or closed, sets ConnectedState, then polls until the channel
 * disconnects and sets Sentinel; failures become ConnectionFailure values. attemptResume lets a
 * caller suspend until connected leaves ConnectingState and learn how long that took. Log and
 * message text comes from decodeString, which unpacks and caches strings held in the companion.
 */
package com.intellij.platform.split.connection.flow2

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.config.registry.ConnectionSettings
import com.intellij.platform.split.connection.state2.ConnectionFailure
import com.intellij.platform.split.connection.state2.ConnectedState
import com.intellij.platform.split.connection.state2.ConnectingState
import com.intellij.platform.split.connection.state2.ResultCode
import com.intellij.platform.split.connection.state2.Sentinel
import com.intellij.platform.split.connection.state2.ThreadSafeProperty
import com.intellij.platform.split.connection.flow2.logger as LOG
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.Duration.Companion.milliseconds

/**
 * Connection over an already-open SocketChannel; byteChannel hands out that same channel, so reads
 * and writes go straight to the socket.
 */
internal class SocketConnection(lifetime: Lifetime, endpointName: String, private val channel: SocketChannel) : Connection {
  override val name: String = decodeString(1451075970 + (-14840).toChar().code, 1451075970 + (-27459).toChar().code,
                                           106230269980309L.toInt()) + endpointName

  /**
   * Shared state: connect writes the stages into it and attemptResume reads it as a flow.
   */
  override val connected: ThreadSafeProperty = ThreadSafeProperty()

  override val byteChannel: ByteChannel
    get() = channel

  init {
    val key = 106230269980309L.toInt()
    // A closed channel can never reach ConnectedState, so construction fails at once with an
    // IllegalArgumentException that includes name and the class's simple name.
    if (!channel.isOpen) {
      throw IllegalArgumentException(name + decodeString(1451075970 + (-14837).toChar().code, 1451075970 + 27833, key) +
                                     this.javaClass.simpleName +
                                     decodeString(1451075970 + (-14838).toChar().code, 1451075970 + (-16712).toChar().code, key))
    }
    // Each new value is logged together with the previous one; the first delivery may have no
    // previous value, hence asNullable.
    connected.adviseWithPrev(lifetime) { prev: Maybe<ResultCode>, result: ResultCode ->
      LOG.info(describeTransition(prev.asNullable, result))
    }
    // Runs connect on Dispatchers.IO as a job tied to lifetime; the soft-cancellation timeout
    // comes from ConnectionSettings, and the lambda receives that job.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(1451075970 + (-14835).toChar().code, 1451075970 + (-21078).toChar().code, key),
      ConnectionSettings.softCancellationTimeout().value, { job: Job ->
      job.cancel()
      // Closing the channel also ends the wait loop in connect, whose isOpen check then fails.
      if (channel.isOpen) {
        try {
          channel.close()
        } catch (pe: ProcessCanceledException) {
          throw pe
        } catch (ce: CancellationException) {
          throw ce
        } catch (t: Throwable) {
          LOG.warn(null, t)
        }
      }
    }, Dispatchers.IO) {
      connect()
    }
  }

  /**
   * Moves connected through its stages for one attempt, and returns only when the channel is gone,
   * the attempt fails or the coroutine is cancelled.
   */
  private suspend fun connect() {
    val key = 83513252256827L.toInt()
    val connectPollInterval = 10.milliseconds
    val connectedPollInterval = 50.milliseconds
    try {
      LOG.debug { name + decodeString(-1908117060 - (-27492).toChar().code, -1908117060 - (-24513).toChar().code, key) }
      try {
        LOG.trace { name + decodeString(-1908117060 - (-27507).toChar().code, -1908117060 - (-12231).toChar().code, key) }
        // runInterruptible runs finishConnect so that cancelling this coroutine interrupts the
        // thread if the call blocks.
        runInterruptible { channel.finishConnect() }
      }
      catch (t: Throwable) {
        LOG.warn(name + decodeString(-1908117060 - (-27506).toChar().code, -1908117060 - (-13201).toChar().code, key), t)
        // A failed finishConnect ends the attempt with the failure recorded and no retry.
        connected.setFailure(ConnectionFailure(t))
        return
      }
      LOG.trace { name + decodeString(-1908117060 - (-27505).toChar().code, 1908117060 + 32409, key) }

      // wait until the channel is either connected or closed
      while (!channel.isConnected && channel.isOpen) {
        // Polls every 10 ms; delay is a suspension point, so cancellation can end this loop even
        // if the channel never changes.
        delay(connectPollInterval)
      }
      // Reached when the channel closed before it connected; this is recorded as a failure
      // wrapping an IOException.
      if (!channel.isOpen) {
        LOG.trace { name + decodeString(-1908117060 - (-27504).toChar().code, -1908117060 - (-6064).toChar().code, key) }
        connected.setFailure(ConnectionFailure(
          IOException(decodeString(-1908117060 - (-27503).toChar().code, -1908117060 - (-16030).toChar().code, key))))
        return
      }
      LOG.debug { name + decodeString(-1908117060 - (-27502).toChar().code, -1908117060 - (-11485).toChar().code, key) }
      // Callers waiting in attemptResume are released here, since ConnectedState differs from
      // ConnectingState.
      connected.set(ConnectedState)
      LOG.debug { name + decodeString(-1908117060 - (-27501).toChar().code, 1908117060 + (-12094).toChar().code, key) }

      // stay alive while the channel remains connected
      try {
        while (channel.isConnected) {
          // Checked every 50 ms, so a disconnect is noticed up to about that late.
          delay(connectedPollInterval)
        }
      }
      finally {
        LOG.debug { name + decodeString(-1908117060 - (-27500).toChar().code, -1908117060 - (-25521).toChar().code, key) }
        // Runs whether the loop ends by disconnect or by cancellation, so connected moves from
        // ConnectedState to Sentinel either way.
        connected.set(Sentinel)
      }
      LOG.debug { name + decodeString(-1908117060 - (-27514).toChar().code, -1908117060 - (-28829).toChar().code, key) }
    }
    catch (ce: CancellationException) {
      LOG.debug { name + decodeString(-1908117060 - (-27513).toChar().code, 1908117060 + (-25475).toChar().code, key) }
      // Rethrown so the job finishes as cancelled; without this catch, the Throwable branch below
      // would record cancellation as a connection failure.
      throw ce
    }
    catch (t: Throwable) {
      // Any other error, including one thrown while setting ConnectedState or Sentinel, ends the
      // attempt as a ConnectionFailure.
      LOG.warn(name + decodeString(-1908117060 - (-27512).toChar().code, -1908117060 - (-6525).toChar().code, key) + t.message, t)
      connected.setFailure(ConnectionFailure(t))
    }
  }

  /**
   * Waits, as the frame [ResumeState] resumes it, until this connection's attempt has an outcome (connected, or ended): gives
   * the milliseconds that it waited.
   */
  internal fun attemptResume(completion: Continuation<Any?>): Any? {
    // A ResumeState whose label has the sign bit set marks this method being re-entered on
    // resumption; the bit is cleared and the frame reused. Any other completion is wrapped in a
    // new ResumeState that keeps this and completion.
    val frame = if (completion is ResumeState && completion.label and Int.MIN_VALUE != 0) completion.also { it.label -= Int.MIN_VALUE }
                else ResumeState(this, completion)
    if (frame.label == 0) {
      frame.startMillis = System.currentTimeMillis()
      frame.label = 1
      // Waits for the first value of connected other than ConnectingState, with frame as the
      // continuation; if the wait suspends, the marker goes back to the caller and the resumed
      // frame later takes the else branch.
      val outcome = suspend { connected.asFlow().first { it != ConnectingState } }.startCoroutineUninterceptedOrReturn(frame)
      if (outcome === COROUTINE_SUSPENDED) return outcome
    }
    else (frame.result as Result<*>).getOrThrow()
    frame.endMillis = System.currentTimeMillis()
    // Elapsed wall-clock time: a start of 1000 and an end of 1250 give 250, returned boxed as
    // Any?.
    return frame.endMillis - frame.startMillis
  }

  private companion object {
    private val tab = intArrayOf(
      123, 37, 84, 105, 220, 145, 11, 217, 196, 214, 238, 24, 88, 219, 148, 207,
      69, 185, 180, 81, 100, 151, 48, 94, 118, 177, 99, 253, 222, 210, 249, 156,
      83, 188, 23, 80, 171, 93, 71, 30, 65, 194, 233, 90, 59, 201, 248, 198,
      213, 229, 232, 218, 53, 36, 32, 142, 4, 176, 150, 221, 33, 189, 70, 239,
      134, 224, 76, 98, 244, 237, 143, 234, 162, 87, 21, 146, 153, 22, 78, 149,
      82, 60, 8, 2, 227, 157, 13, 216, 152, 103, 62, 203, 163, 125, 6, 66,
      106, 211, 246, 209, 14, 225, 43, 12, 175, 206, 41, 192, 166, 182, 228, 186,
      212, 27, 16, 160, 42, 1, 199, 74, 85, 28, 18, 161, 126, 117, 136, 31,
      5, 245, 183, 92, 44, 57, 144, 91, 155, 17, 179, 235, 254, 255, 67, 102,
      191, 141, 204, 110, 116, 137, 122, 252, 73, 132, 10, 226, 25, 35, 29, 3,
      26, 173, 113, 170, 181, 231, 47, 19, 208, 124, 54, 115, 96, 236, 165, 174,
      197, 108, 34, 133, 147, 61, 205, 39, 247, 127, 135, 56, 129, 64, 158, 107,
      9, 51, 138, 172, 184, 50, 97, 187, 75, 109, 195, 215, 58, 131, 52, 230,
      241, 15, 49, 190, 159, 242, 164, 38, 121, 243, 169, 104, 193, 167, 40, 178,
      223, 114, 95, 200, 63, 77, 128, 250, 120, 72, 20, 112, 0, 139, 89, 55,
      251, 68, 119, 111, 130, 79, 168, 101, 154, 46, 240, 45, 140, 86, 202
    )

    /**
     * Seven keys, cycled by char position within each chunk in unpackStrings.
     */
    private val chunkKeys = intArrayOf(89, 37, 18, 2, 111, 35, 111)

    /**
     * Filled once when the companion initialises; the second unpack starts at the count the first
     * one returned, so both sets of chunks land in one array.
     */
    private val strings: Array<String?> = arrayOfNulls<String>(24).also { values ->
      val count = unpackStrings("", 8, 52, values, 0)
      unpackStrings("", 7, 53, values, count)
    }

    /**
     * Decoded values by slot, so each slot is decoded once and later calls return the same
     * interned String.
     */
    private val decodeCache = arrayOfNulls<String>(24)

    // every chunk after the first is preceded by a char holding its length
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, values: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      if (blob.isEmpty()) return count
      while (true) {
        val chunkChars = blob.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          // Char i of a chunk is XORed with key xor chunkKeys[i % 7]; the do-while touches index 0
          // before its test, so a chunk must hold at least one char.
          chunkChars[i] = (chunkChars[i].code xor (key xor chunkKeys[i % 7])).toChar()
        }
        while (++i < chunkChars.size)
        values[count++] = String(chunkChars).intern()
        offset += length
        if (offset >= blob.length) {
          return count
        }
        // The char after a chunk gives the next chunk's length and is skipped: with firstLength 3,
        // the first chunk is chars 0 to 2, char 3 holds the next length, and that chunk starts at
        // offset 4.
        length = blob[offset].code
        offset++
      }
    }

    private fun decodeString(index: Int, firstSeed: Int, secondSeed: Int): String {
      val cacheIndex = (index xor secondSeed xor -0x3ee4) and 65535

      if (decodeCache[cacheIndex] == null) {
        val valueChars = (strings[cacheIndex] ?: return "").toCharArray()
        // The low byte of the first char picks an entry from tab; an index past its end falls back
        // to 7.
        val base = tab.getOrElse(valueChars[0].code and 255) { 7 }

        // Two running states start from the low and high bytes of firstSeed xor secondSeed, minus
        // base, wrapped into 0..255: a byte of 10 with base 30 gives -20, then 236.
        var state0 = ((firstSeed xor secondSeed) and 255) - base
        if (state0 < 0) state0 += 256
        var state1 = (((firstSeed xor secondSeed) and 65535) ushr 8) - base
        if (state1 < 0) state1 += 256

        for (i in valueChars.indices) {
          val current = valueChars[i].code
          // Even positions use state0 and odd ones use state1; after each char the state is
          // rotated within 8 bits and mixed with the decoded char, so state 1 becomes 32 and, with
          // decoded char 65, becomes 97.
          if (i % 2 == 0) {
            valueChars[i] = (current xor state0).toChar()
            state0 = ((state0 shl 5) or (state0 ushr 3)) xor valueChars[i].code and 255
          }
          else {
            valueChars[i] = (current xor state1).toChar()
            state1 = ((state1 shl 5) or (state1 ushr 3)) xor valueChars[i].code and 255
          }
        }

        decodeCache[cacheIndex] = String(valueChars).intern()
      }

      return decodeCache[cacheIndex]!!
    }
  }
}
