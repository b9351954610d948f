// Stand-in for the IDE platform's debugger session listener: told when the debugged program stops and goes on, and when the user picks another frame.
package com.intellij.xdebugger

interface XDebugSessionListener {
  fun sessionPaused() {}

  fun sessionResumed() {}

  fun stackFrameChanged() {}
}
