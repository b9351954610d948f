// Stand-in for the rd framework's protocol: the connection over which host and client share their models,
// each created once, on first use by either side.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

interface IProtocol {
  /** The model of type [type] that is shared over this protocol, created by [create] on first use. */
  fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T

  /** Tells [handler] each model shared over this protocol, those created already and then each new one, while [lifetime] lives. */
  fun viewExtensions(lifetime: Lifetime, handler: (Any) -> Unit)
}

open class Protocol : IProtocol {
  private val extensions = ConcurrentHashMap<KClass<*>, Any>()
  private val created = Signal<Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(type: KClass<T>, create: () -> T): T {
    extensions[type]?.let { return it as T }
    synchronized(extensions) {
      extensions[type]?.let { return it as T }
      val model = create()
      extensions[type] = model
      created.fire(model)
      return model
    }
  }

  override fun viewExtensions(lifetime: Lifetime, handler: (Any) -> Unit) {
    val existing = synchronized(extensions) {
      created.advise(lifetime, handler)
      extensions.values.toList()
    }
    existing.forEach(handler)
  }
}
