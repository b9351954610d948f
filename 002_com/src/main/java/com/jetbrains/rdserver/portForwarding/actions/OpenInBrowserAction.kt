package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.ide.BrowserUtil
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort

/** Opens a forwarded port in the browser. */
class OpenInBrowserAction {
  companion object {
    /** Opens the address that [port] serves: its port on the client where that is known, else its port on the host. */
    fun openInBrowser(port: ForwardedPort) {
      BrowserUtil.browse("http://localhost:${port.counterpartPortNumber ?: port.targetPortNumber}")
    }
  }
}
