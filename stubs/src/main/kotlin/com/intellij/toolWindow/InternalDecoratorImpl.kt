// Stand-in for the IDE platform's tool window decorator: a panel with the tool window's contents in its centre and
// an optional header component above them.
package com.intellij.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator
import java.awt.BorderLayout
import javax.swing.JComponent

class InternalDecoratorImpl(contents: JComponent) : InternalDecorator() {
  init {
    layout = BorderLayout()
    add(contents, BorderLayout.CENTER)
  }

  /** The component shown above the contents, or null for none. */
  var headerComponent: JComponent? = null
    set(value) {
      field?.let(::remove)
      field = value
      value?.let { add(it, BorderLayout.NORTH) }
      revalidate()
      repaint()
    }
}
