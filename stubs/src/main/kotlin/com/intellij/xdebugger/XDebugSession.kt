// Stand-in for the IDE platform's debugger session: one run of a program under the debugger.
package com.intellij.xdebugger

import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext

interface XDebugSession {
  /** Where the program stopped, or null while it runs. */
  val suspendContext: XSuspendContext?

  /** The frame that the user looks at, or null while the program runs. */
  val currentStackFrame: XStackFrame?

  /** [listener] is told from now on when the program stops and goes on. */
  fun addSessionListener(listener: XDebugSessionListener)

  /** [listener] is told no more. */
  fun removeSessionListener(listener: XDebugSessionListener)
}
