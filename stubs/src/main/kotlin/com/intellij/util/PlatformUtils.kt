// Stand-in for the IDE platform's platform utilities: which product the running process is. The host stand-in is the
// host platform; no launcher starts it as the thin client.
package com.intellij.util

object PlatformUtils {
  /** Whether this process runs as the thin client: never for the host stand-in. */
  @JvmStatic
  fun isJetBrainsClient(): Boolean = false
}
