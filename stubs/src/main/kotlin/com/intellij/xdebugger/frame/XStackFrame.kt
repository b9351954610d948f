// Stand-in for the IDE platform's stack frame: one frame of a stopped program's stack.
package com.intellij.xdebugger.frame

abstract class XStackFrame
