// Stand-in for the IDE platform's popup captions: a panel above a popup's content; a title panel shows a text with an icon
// (the inactive one while the panel is disabled).
package com.intellij.ui

import java.awt.BorderLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

open class CaptionPanel : JPanel(BorderLayout())

class TitlePanel(regular: Icon?, inactive: Icon?) : CaptionPanel() {
  private val label = JLabel(regular).apply { disabledIcon = inactive }

  init {
    add(label)
  }

  fun setText(text: String) {
    label.text = text
  }
}
