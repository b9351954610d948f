package com.intellij.platform.split.connection.link

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** How far a client's wire to its host is: it starts disconnected and leaves that state once the host has decided on it. */
abstract class WireState

/** The wire has no host's answer yet: the state that every wire starts in. */
object DisconnectedState : WireState() {
  override fun toString(): String = "Disconnected"
}

/** The host took the wire: the session runs over it. */
object ConnectedState : WireState() {
  override fun toString(): String = "Connected"
}

/** The host declined the wire for [reason]. */
class DeclinedState(val reason: ConnectionDeclineReason) : WireState() {
  override fun toString(): String = "Declined: $reason"
}

/** The other side ended the wire. */
object ClosedState : WireState() {
  override fun toString(): String = "Closed"
}

/** The wire failed for [cause]. */
class FailedState(val cause: Throwable) : WireState() {
  override fun toString(): String = "Failed: $cause"
}

/** The wire's transport went away without either side ending it. */
object LostState : WireState() {
  override fun toString(): String = "Lost"
}
