// Stand-in for the IDE platform's facts about the operating system, read from the JVM's os.name.
package com.intellij.openapi.util

object SystemInfo {
  @JvmField
  val OS_NAME: String = System.getProperty("os.name")

  @JvmField
  val isLinux: Boolean = OS_NAME.startsWith("Linux")

  @JvmField
  val isMac: Boolean = OS_NAME.startsWith("Mac")

  @JvmField
  val isWindows: Boolean = OS_NAME.startsWith("Windows")
}

object SystemInfoRt {
  @JvmField
  val isWindows: Boolean = SystemInfo.isWindows

  @JvmField
  val isUnix: Boolean = !isWindows
}
