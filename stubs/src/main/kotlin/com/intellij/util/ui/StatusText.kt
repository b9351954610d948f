// Stand-in for the IDE platform's status text: the text that a component shows while it is empty.
package com.intellij.util.ui

import java.awt.Component

class StatusText(private val owner: Component) {
  var text: String = ""
    private set

  fun setText(text: String?): StatusText = apply {
    this.text = text.orEmpty()
    owner.repaint()
  }
}
