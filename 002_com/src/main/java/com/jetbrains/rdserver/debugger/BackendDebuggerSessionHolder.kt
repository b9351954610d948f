/*
 * Project service that gives each debug session a stable id, counting up from 0.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.components.Service
import com.intellij.xdebugger.XDebugSession
import java.util.WeakHashMap

@Service(Service.Level.PROJECT)
internal class BackendDebuggerSessionHolder {
  /**
   * Weak keys drop entries for sessions that are no longer referenced; since the counter only
   * grows, ids are never reused.
   */
  private val sessionIdMap = WeakHashMap<XDebugSession, Long>()
  private var sessionIdCounter = 0L

  fun getOrCreateGlobalSessionId(session: XDebugSession): Long {
    val existing = sessionIdMap[session]
    if (existing != null) {
      return existing
    }
    return sessionIdCounter++.also { sessionIdMap[session] = it }
  }
}
