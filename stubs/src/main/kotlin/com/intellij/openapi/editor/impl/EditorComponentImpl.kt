// Stand-in for the IDE platform's component that an editor paints its text on; it paints nothing while the editor's painting is suppressed.
package com.intellij.openapi.editor.impl

import java.awt.Graphics
import javax.swing.JComponent

class EditorComponentImpl(val editor: EditorImpl) : JComponent() {
  override fun paint(g: Graphics) {
    if (!editor.isPaintingSuppressed) super.paint(g)
  }
}
