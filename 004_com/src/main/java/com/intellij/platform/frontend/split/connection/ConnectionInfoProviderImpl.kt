/*
 * Supplies the connection details by asking the thin-client context on every read, so each value
 * reflects the current backend session and nothing is cached. The backend name comes from the
 * current client info, not from the backend session.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.impl.ConnectionTypeResolver
import com.jetbrains.thinclient.connection.ThinClientContext
import com.jetbrains.thinclient.connection.ThinClientInfo

internal class ConnectionInfoProviderImpl : ConnectionInfoProvider {
  override val sessionId: String get() {
    return ThinClientContext.instance.getBackendSession().sessionId()
  }
  override val backendBuildNumber: String? get() {
    return ThinClientContext.instance.getBackendSession().buildNumber()
  }
  override val backendName: String get() {
    return ThinClientInfo.current.name()
  }
  override val isControllerMode: Boolean get() {
    return ThinClientContext.instance.getBackendSession().isControllerMode()
  }
  /**
   * The result is true only when the resolved type equals SPLIT. Any other type, or a missing
   * session, gives false.
   */
  override val isSplitMode: Boolean get() {
    // Without a connection session there is no connection type, so this is not split mode
    return ThinClientContext.instance.getConnectionSession()?.let { ConnectionTypeResolver.resolve(it) } == ConnectionType.SPLIT
  }
}
