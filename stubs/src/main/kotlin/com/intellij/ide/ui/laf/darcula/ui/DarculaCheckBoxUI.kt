// Stand-in for the IDE platform's dark look and feel's check box UI: the basic check box UI, which tells where a check
// box draws its text.
package com.intellij.ide.ui.laf.darcula.ui

import java.awt.Rectangle
import javax.swing.AbstractButton
import javax.swing.SwingUtilities
import javax.swing.plaf.basic.BasicCheckBoxUI

open class DarculaCheckBoxUI : BasicCheckBoxUI() {
  /** Where [button] draws its text, as it is laid out now. */
  fun getTextRect(button: AbstractButton): Rectangle {
    val insets = button.insets
    val view = Rectangle(insets.left, insets.top, button.width - insets.left - insets.right, button.height - insets.top - insets.bottom)
    val icon = Rectangle()
    val text = Rectangle()
    SwingUtilities.layoutCompoundLabel(button, button.getFontMetrics(button.font), button.text, defaultIcon, button.verticalAlignment,
                                       button.horizontalAlignment, button.verticalTextPosition, button.horizontalTextPosition,
                                       view, icon, text, button.iconTextGap)
    return text
  }
}
