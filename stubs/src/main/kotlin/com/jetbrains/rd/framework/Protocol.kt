// Stand-in for the rd framework's protocol: the connection over which host and client share their models.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

interface IProtocol {
  /** The model of type [type] that is shared over this protocol, created by [create] on first use. */
  fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T
}

open class Protocol : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T =
    extensions.computeIfAbsent(type) { create() } as T
}
