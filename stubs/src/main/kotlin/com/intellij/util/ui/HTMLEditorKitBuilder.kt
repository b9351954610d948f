// Stand-in for the IDE platform's builder of HTML editor kits: a Swing HTML kit with the style sheet given.
package com.intellij.util.ui

import javax.swing.text.html.HTMLEditorKit
import javax.swing.text.html.StyleSheet

class HTMLEditorKitBuilder {
  private var styleSheet: StyleSheet? = null

  fun withStyleSheet(styleSheet: StyleSheet): HTMLEditorKitBuilder = apply { this.styleSheet = styleSheet }

  fun build(): HTMLEditorKit = HTMLEditorKit().also { kit -> styleSheet?.let { kit.styleSheet = it } }
}
