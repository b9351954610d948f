// Stand-in for the IDE platform's platform utilities: which product the running process is, from the platform prefix
// its launcher sets.
package com.intellij.util

object PlatformUtils {
  /** Whether this process runs as the thin client. */
  @JvmStatic
  fun isJetBrainsClient(): Boolean = System.getProperty("idea.platform.prefix") == "JetBrainsClient"
}
