package com.intellij.platform.split.connection.l.l.l

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Makes a connection that lives as long as the lifetime that it is given. */
interface F {
  suspend fun d(lifetime: LifetimeDefinition): I
}

/** The state of a connection that [F] made: [d] gives the transport that it runs over, while it has one. */
interface I {
  fun d(): T? = null
}

/** The transport that a connection runs over: [J] ends it. */
fun interface T {
  fun J()
}
