// Stand-in for the IDE platform's debugger manager listener: told of each debug process that starts in a project.
package com.intellij.xdebugger

interface XDebuggerManagerListener {
  fun processStarted(debugProcess: XDebugProcess) {}
}
