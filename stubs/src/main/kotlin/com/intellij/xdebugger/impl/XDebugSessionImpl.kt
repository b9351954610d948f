// Stand-in for the IDE platform's debugger session implementation: keeps where the program stopped and tells the
// session's listeners when it stops, goes on and when another frame is picked.
package com.intellij.xdebugger.impl

import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import java.util.concurrent.CopyOnWriteArrayList

class XDebugSessionImpl : XDebugSession {
  private val listeners = CopyOnWriteArrayList<XDebugSessionListener>()

  @Volatile
  override var suspendContext: XSuspendContext? = null
    private set

  @Volatile
  override var currentStackFrame: XStackFrame? = null
    private set

  override fun addSessionListener(listener: XDebugSessionListener) {
    listeners.add(listener)
  }

  override fun removeSessionListener(listener: XDebugSessionListener) {
    listeners.remove(listener)
  }

  /** The program stopped at [suspendContext]. */
  fun positionReached(suspendContext: XSuspendContext) {
    this.suspendContext = suspendContext
    listeners.forEach { it.sessionPaused() }
  }

  /** The user picks [frame] of the stopped program. */
  fun setCurrentStackFrame(frame: XStackFrame) {
    currentStackFrame = frame
    listeners.forEach { it.stackFrameChanged() }
  }

  /** The program goes on. */
  fun resume() {
    suspendContext = null
    currentStackFrame = null
    listeners.forEach { it.sessionResumed() }
  }
}
