// Stand-in for the IDE platform's suspend context: the state of a debugged program where it stopped.
package com.intellij.xdebugger.frame

abstract class XSuspendContext {
  /** The stack of the thread that the user looks at, or null where the context has none. */
  open val activeExecutionStack: XExecutionStack? get() = null
}
