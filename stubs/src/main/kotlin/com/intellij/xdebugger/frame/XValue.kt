// Stand-in for the IDE platform's debugger value: one value that a debugger tree shows.
package com.intellij.xdebugger.frame

abstract class XValue {
  /** Tells [callback] the source positions that this value's inline data belongs to; a value without such data tells none. */
  open fun computeInlineDebuggerData(callback: XInlineDebuggerDataCallback) {}
}
