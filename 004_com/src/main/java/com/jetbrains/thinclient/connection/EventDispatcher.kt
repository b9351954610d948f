package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.threading.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The kinds of the events of a client's session. */
enum class EventType {
  DEFAULT,
}

/** Hands the events of a client's session to the listeners of their kind. */
object EventDispatcher {
  private val listeners = ConcurrentHashMap<EventType, CopyOnWriteArrayList<(ConnectionContext, EventType) -> Unit>>()

  fun listen(kind: EventType, listener: (ConnectionContext, EventType) -> Unit) {
    listeners.getOrPut(kind) { CopyOnWriteArrayList() }.add(listener)
  }

  fun dispatch(kind: EventType, context: ConnectionContext, event: EventType) {
    listeners[kind]?.forEach { it(context, event) }
  }

  /** Dispatches [event] of [context]'s session in a coroutine of the session's lifetime. */
  fun launch(context: ConnectionContext, event: EventType) {
    context.lifetime.launch(block = SessionEventLauncher(context, event))
  }
}
