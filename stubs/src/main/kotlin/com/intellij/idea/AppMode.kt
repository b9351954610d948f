// Stand-in for the IDE platform's mode of the application: whether it runs as the host of remote development,
// which the launcher sets from the application starter that it runs.
package com.intellij.idea

object AppMode {
  @Volatile
  private var remoteDevHost = false

  @JvmStatic
  fun isRemoteDevHost(): Boolean = remoteDevHost

  @JvmStatic
  fun setRemoteDevHost(value: Boolean) {
    remoteDevHost = value
  }
}
