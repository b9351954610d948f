// Stand-in for the IDE platform's enumeration of the operating systems it runs on.
package com.intellij.util.system

enum class OS {
  Windows,
  macOS,
  Linux,
  Other;

  companion object {
    /** The operating system this process runs on, told by the `os.name` property. */
    @JvmField
    val CURRENT: OS = System.getProperty("os.name").lowercase().let {
      when {
        it.startsWith("windows") -> Windows
        it.startsWith("mac") -> macOS
        it.startsWith("linux") -> Linux
        else -> Other
      }
    }
  }
}
