// Stand-in for the IDE platform's debugger manager: its topic tells a project's listeners of each debug process that starts.
package com.intellij.xdebugger

import com.intellij.util.messages.Topic

object XDebuggerManager {
  @JvmField
  val TOPIC: Topic<XDebuggerManagerListener> = Topic(XDebuggerManagerListener::class.java)
}
