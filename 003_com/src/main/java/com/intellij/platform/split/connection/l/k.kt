package com.intellij.platform.split.connection.l

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.intellij.platform.split.connection.l.l.l.I
import com.intellij.platform.split.connection.l.l.l.T
import java.util.concurrent.CopyOnWriteArrayList

/** A client's wire as the host holds it, named [name]: its [state] is null once the wire has ended. */
class k(private val name: String) {
  private val state = W()

  fun d(): W = state

  override fun toString(): String = name
}

/** The state of a host's wire; null once it has ended. */
class W : IProperty<S?> by Property<S?>(y.i) {
  fun d(): S? = value
}

/** A live state of a host's wire; [I] tells whether the client's handshake was taken on it. */
abstract class S : I {
  abstract fun I(): Boolean
}

/** The wire is open, its handshake not yet taken. */
class y private constructor() : S() {
  override fun I(): Boolean = false

  override fun toString(): String = "Connecting"

  companion object {
    @JvmField
    val i = y()
  }
}

/** The wire's handshake was taken, on [transport]; every taken state is alike. */
class Y(private val transport: T? = null) : S() {
  override fun I(): Boolean = true

  override fun d(): T? = transport

  override fun equals(other: Any?): Boolean = other is Y

  override fun hashCode(): Int = 1

  override fun toString(): String = "Accepted"

  companion object {
    @JvmField
    val i = Y()
  }
}

/** A remote client's session as the host holds it: [d_6] gives its wires. */
class c {
  private val wires = g()

  fun d_6(): g = wires
}

/** The wires of a client's session: [d] lists them, [a] adds one. */
class g {
  private val wires = CopyOnWriteArrayList<e>()

  fun d(): List<e> = wires

  fun a(wire: e) {
    wires.add(wire)
  }
}

/** One wire of a client's session: [d] gives the host's wire. */
class e(private val wire: k) {
  fun d(): k = wire
}
