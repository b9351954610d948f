// Stand-in for the IDE platform's message bus: a publisher delivers each call to every subscriber
// of its topic, and to the listeners that plugin.xml registers for that topic.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

open class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  constructor(listenerClass: Class<L>) : this(listenerClass.simpleName, listenerClass)

  override fun toString(): String = displayName

  companion object {
    @JvmStatic
    fun <L : Any> create(displayName: String, listenerClass: Class<L>): Topic<L> = Topic(displayName, listenerClass)
  }
}

class MessageBus(private val declaredListeners: (Topic<*>) -> List<Any>) {
  private val connections = CopyOnWriteArrayList<MessageBusConnection>()

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L =
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: emptyArray()))
      val receivers = declaredListeners(topic) + connections.mapNotNull { it.handler(topic) }
      for (receiver in receivers) {
        try {
          method.invoke(receiver, *(args ?: emptyArray()))
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
      }
      null
    } as L

  fun connect(): MessageBusConnection = MessageBusConnection(this).also { connections.add(it) }

  fun connect(parentDisposable: Disposable): MessageBusConnection =
    connect().also { Disposer.register(parentDisposable, it) }

  internal fun disconnect(connection: MessageBusConnection) {
    connections.remove(connection)
  }
}

class MessageBusConnection internal constructor(private val bus: MessageBus) : Disposable {
  private val handlers = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    handlers.add(topic to handler)
  }

  internal fun handler(topic: Topic<*>): Any? = handlers.firstOrNull { it.first == topic }?.second

  fun disconnect() = bus.disconnect(this)

  override fun dispose() = disconnect()
}
