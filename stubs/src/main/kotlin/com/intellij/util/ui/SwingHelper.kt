// Stand-in for the IDE platform's Swing helpers: a read-only HTML viewer that shows no border or background.
package com.intellij.util.ui

import javax.swing.JEditorPane

object SwingHelper {
  class HtmlViewerBuilder {
    fun create(): JEditorPane = JEditorPane("text/html", "").apply {
      isEditable = false
      isOpaque = false
      border = null
    }
  }
}
