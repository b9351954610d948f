// Stand-in for the IDE platform's enumeration of the operating systems it runs on.
package com.intellij.util.system

enum class OS {
  Windows,
  macOS,
  Linux,
}
