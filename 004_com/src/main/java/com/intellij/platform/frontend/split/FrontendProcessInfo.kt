package com.intellij.platform.frontend.split

import com.intellij.platform.frontend.split.connection.ConnectionInfoProviderImpl

/** What this frontend process is for. */
object FrontendProcessInfo {
  /** Whether this frontend controls the host that it is connected to, as its connection tells. */
  fun isController(): Boolean = ConnectionInfoProviderImpl().isControllerMode
}
