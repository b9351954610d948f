package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XValue
import com.jetbrains.rdserver.core.clientService
import java.util.concurrent.ConcurrentHashMap

/** The values of the project's debug processes that the client of [session] has marked, each under the index of its marker. */
class BackendValueMarkersManager(val session: ClientProjectSession) {
  private val markers = ConcurrentHashMap<XDebugProcess, MutableMap<Int, XValue>>()

  /** Marks [xValue] of [process] with the marker of [index], in place of the value that marker was on. */
  fun markValue(process: XDebugProcess, xValue: XValue, index: Int) {
    markers.computeIfAbsent(process) { ConcurrentHashMap() }[index] = xValue
  }

  /** Takes the marker of [index] off [xValue] of [process], if it is on that value. */
  fun unmarkValue(process: XDebugProcess, xValue: XValue, index: Int) {
    markers[process]?.remove(index, xValue)
  }

  /** The values of [process] that carry a marker, by the marker's index. */
  fun getMarkedValues(process: XDebugProcess): Map<Int, XValue> = markers[process].orEmpty().toMap()

  companion object {
    fun getInstance(session: ClientProjectSession): BackendValueMarkersManager = session.clientService()
  }
}
