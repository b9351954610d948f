package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

/** A settings page of a font size: a label and a field, the size kept once applied. */
class TestFontConfigurable : Configurable {
  var fontSize = "12"
  private val sizeField = JTextField(fontSize)

  override val displayName: String get() = "Font"

  override fun createComponent(): JComponent = JPanel().apply {
    add(JLabel("Font size"))
    add(sizeField)
  }

  override val isModified: Boolean get() = sizeField.text != fontSize

  override fun apply() {
    fontSize = sizeField.text
  }

  override fun reset() {
    sizeField.text = fontSize
  }
}
