package com.intellij.platform.split.connection.network.turn.data

import com.jetbrains.rd.util.reactive.Property
import java.net.InetSocketAddress
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * A channel of a TURN allocation: the number that stands for [peerAddress] in ChannelData messages, its binding state,
 * and how long the binding lasts unless it is refreshed (RFC 5766, section 11).
 */
class TurnChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress) {
  val state: Property<ChannelState> = Property(ChannelState.PENDING)

  @Volatile
  private var expiresAtNanos: Long = System.nanoTime()

  /** Whether the channel is bound and its binding hasn't run out. */
  val isActive: Boolean
    get() = state.value == ChannelState.ACTIVE && System.nanoTime() - expiresAtNanos < 0

  /** The server has just bound or refreshed the channel: it lasts [CHANNEL_LIFETIME] from now. */
  fun updateChannelLifetimeFromNow() {
    expiresAtNanos = System.nanoTime() + CHANNEL_LIFETIME.inWholeNanoseconds
  }

  companion object {
    val CHANNEL_LIFETIME: Duration = 10.minutes
  }
}
