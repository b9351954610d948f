package com.intellij.platform.frontend.split

import com.intellij.platform.frontend.split.connection.ConnectionInfoProvider

/** What this frontend process is for. */
object FrontendProcessInfo {
  /** Whether this frontend controls the host that it is connected to, as its connection tells. */
  fun isController(): Boolean = ConnectionInfoProvider.isControllerMode
}
