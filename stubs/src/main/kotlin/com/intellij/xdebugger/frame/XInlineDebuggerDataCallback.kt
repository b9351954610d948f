// Stand-in for the IDE platform's callback that a debugger value tells where in the source its inline data is shown.
package com.intellij.xdebugger.frame

import com.intellij.xdebugger.XSourcePosition

abstract class XInlineDebuggerDataCallback {
  abstract fun computed(position: XSourcePosition?)
}
