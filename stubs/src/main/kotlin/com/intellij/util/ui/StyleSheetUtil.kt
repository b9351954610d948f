// Stand-in for the IDE platform's style sheet helpers: a fresh copy of Swing's default HTML style sheet, and a style
// sheet of CSS text.
package com.intellij.util.ui

import java.io.StringReader
import javax.swing.text.html.HTMLEditorKit
import javax.swing.text.html.StyleSheet

object StyleSheetUtil {
  @JvmStatic
  fun getDefaultStyleSheet(): StyleSheet = StyleSheet().apply { addStyleSheet(HTMLEditorKit().styleSheet) }

  @JvmStatic
  fun loadStyleSheet(css: String): StyleSheet = StyleSheet().apply { loadRules(StringReader(css), null) }
}
