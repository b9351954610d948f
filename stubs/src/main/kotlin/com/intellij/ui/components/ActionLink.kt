// Stand-in for the IDE platform's action link: a button drawn as a link that runs its listener when clicked.
package com.intellij.ui.components

import java.awt.event.ActionListener
import javax.swing.JButton

class ActionLink(text: String, listener: ActionListener) : JButton(text) {
  init {
    addActionListener(listener)
    isBorderPainted = false
    isContentAreaFilled = false
  }
}
