package com.intellij.platform.split.connection.l.l.l

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Makes a connection that lives as long as the lifetime that it is given. */
interface F {
  suspend fun d(lifetime: LifetimeDefinition): I
}

/** A connection that [F] made; no built file reads a member of it. */
interface I
