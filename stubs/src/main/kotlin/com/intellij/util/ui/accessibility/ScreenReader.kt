// Stand-in for the IDE platform's screen reader support: whether the JDK was told that a screen reader is present.
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = java.lang.Boolean.getBoolean("javax.accessibility.screen_reader_present")
}
