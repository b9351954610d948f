// Stand-in for the IDE platform's suspend context: the state of a debugged program where it stopped.
package com.intellij.xdebugger.frame

abstract class XSuspendContext
