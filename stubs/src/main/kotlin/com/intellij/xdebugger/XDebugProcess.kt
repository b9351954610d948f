// Stand-in for the IDE platform's debug process: the debugger's side of one debugged program, within its session.
package com.intellij.xdebugger

abstract class XDebugProcess(val session: XDebugSession)
