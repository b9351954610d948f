// Stand-in for the IDE platform's pool of reported errors: the errors logged in the application, told to
// the pool's listeners as they come.
package com.intellij.diagnostic

import java.util.concurrent.CopyOnWriteArrayList

/** An error logged in the application: its message and what was thrown. */
class LogMessage(val throwable: Throwable, val message: String?)

interface MessagePoolListener {
  fun newEntryAdded(message: LogMessage)
}

class MessagePool private constructor() {
  private val listeners = CopyOnWriteArrayList<MessagePoolListener>()

  fun addIdeFatalMessage(message: LogMessage) {
    listeners.forEach { it.newEntryAdded(message) }
  }

  fun addListener(listener: MessagePoolListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: MessagePoolListener) {
    listeners.remove(listener)
  }

  companion object {
    private val instance = MessagePool()

    @JvmStatic
    fun getInstance(): MessagePool = instance
  }
}
