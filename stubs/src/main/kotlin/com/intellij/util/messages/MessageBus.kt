// Stand-in for the IDE platform's message bus: a publisher delivers each call to the listeners that
// plugin.xml registers for its topic, and to those subscribed through a connection.
package com.intellij.util.messages

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

open class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  constructor(listenerClass: Class<L>) : this(listenerClass.simpleName, listenerClass)

  override fun toString(): String = displayName
}

class MessageBus(private val declaredListeners: (Topic<*>) -> List<Any>) {
  private val subscribers = java.util.concurrent.CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  /** A connection through which handlers subscribe to this bus's topics. */
  fun connect(): MessageBusConnection = MessageBusConnection(this)

  /** A connection whose subscriptions end when [parentDisposable] is disposed of. */
  fun connect(parentDisposable: com.intellij.openapi.Disposable): MessageBusConnection =
    connect().also { connection -> com.intellij.openapi.util.Disposer.register(parentDisposable) { connection.disconnect() } }

  /** A connection that stays as long as the bus. */
  fun simpleConnect(): MessageBusConnection = connect()

  internal fun subscribe(topic: Topic<*>, handler: Any) {
    subscribers.add(topic to handler)
  }

  internal fun unsubscribe(handlers: List<Any>) {
    subscribers.removeIf { (_, handler) -> handlers.any { it === handler } }
  }

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
      for (receiver in declaredListeners(topic) + subscribers.filter { it.first == topic }.map { it.second }) {
        try {
          method.invoke(receiver, *(args ?: emptyArray()))
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
      }
      null
    } as L
}

class MessageBusConnection internal constructor(private val bus: MessageBus) {
  private val handlers = java.util.concurrent.CopyOnWriteArrayList<Any>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    handlers.add(handler)
    bus.subscribe(topic, handler)
  }

  /** Ends the subscriptions made through this connection. */
  fun disconnect() = bus.unsubscribe(handlers)
}
