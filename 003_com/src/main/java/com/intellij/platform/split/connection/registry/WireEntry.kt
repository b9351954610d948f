package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.reconnect.attempt.loop.TransportInfo
import com.intellij.platform.split.connection.link.DisconnectedState
import com.intellij.platform.split.connection.link.WireState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A client's wire as the registry keeps it: its [connection], and when it was last touched. */
class WireEntry(private val connection: WireConnection) {
  /** When the entry was last touched, in epoch milliseconds; null until it is touched and after it is cleared. */
  @Volatile
  var timestamp: Long? = null

  fun connection(): WireConnection = connection

  override fun toString(): String = "WireEntry(${connection.settings().lifetimeName()}, timestamp=$timestamp)"
}

/** The wire of one client: what it is ([settings]) and the [session] that it lives in. */
class WireConnection(private val settings: WireSettings, private val session: WireSession) {
  fun settings(): WireSettings = settings

  fun session(): WireSession = session

  /** Ends the wire: its session's lifetime ends. [removed] is the entry that the registry took out for it, if it still held one. */
  fun dispose(removed: WireEntry?) {
    session.lifetime.terminate()
  }
}

/** The session of a wire: it lives as long as [lifetime], in its [state]. */
class WireSession(val lifetime: LifetimeDefinition) {
  val state: IProperty<WireState> = Property(DisconnectedState)
}

/**
 * What a wire is: the client it belongs to, its [name], the name of its lifetime, the transport it goes over (null while it has
 * none) and how many bytes it holds now, as [size] measures them.
 */
class WireSettings(
  private val clientId: ClientId,
  val name: String,
  private val lifetimeName: String,
  private val transport: TransportInfo? = null,
  private val size: () -> Long = { 0L },
) {
  fun clientId(): ClientId = clientId

  fun lifetimeName(): String = lifetimeName

  fun transport(): TransportInfo? = transport

  fun sizeInBytes(): Long = size()
}
