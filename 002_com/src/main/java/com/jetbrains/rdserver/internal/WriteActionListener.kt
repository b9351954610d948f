package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener
import com.intellij.util.ui.update.MergingUpdateQueue

/**
 * Notes who takes the application's write lock (the code of each write action, by its class) and has the monitor's
 * update report them to the client.
 */
internal class WriteActionListener(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
  /** Each code that took the write lock since the last report, by its class, with its name. */
  val uniqueHoldersMap: MutableMap<Class<*>, String> = LinkedHashMap()

  /** The names of the codes that took the write lock since the last report, in turn. */
  val holdersSequence: MutableList<String> = ArrayList()

  private val queue = MergingUpdateQueue("", 300)

  override fun writeActionStarted(action: Any) {
    val holder = uniqueHoldersMap.getOrPut(action.javaClass) { action.javaClass.name }
    holdersSequence.add(holder)
    queue.queue(WriteActionStartedUpdate(monitor, this))
  }

  companion object {
    // steers only the obfuscator's branches of its callers; nothing sets it
    private var flags: Array<*>? = null

    @JvmStatic
    fun flags(): Array<*>? = flags
  }
}
