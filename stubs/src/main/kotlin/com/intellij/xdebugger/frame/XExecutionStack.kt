// Stand-in for the IDE platform's execution stack: the frames of one thread of a stopped program.
package com.intellij.xdebugger.frame

abstract class XExecutionStack
