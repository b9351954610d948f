package com.intellij.platform.split.connection.l

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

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
abstract class S {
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

/** The wire's handshake was taken. */
class Y private constructor() : S() {
  override fun I(): Boolean = true

  override fun toString(): String = "Accepted"

  companion object {
    @JvmField
    val i = Y()
  }
}
