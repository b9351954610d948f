// Stand-in for the IDE platform's debugger session: one run of a program under the debugger.
package com.intellij.xdebugger

interface XDebugSession
