package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

/** Renders each row of a UI-DSL list as one label of the row's texts, which converts to one label of the client's own. */
internal class BeUIDslListRowRenderer<T>(private val renderContent: LcrRow<T>.() -> Unit) : ListCellRenderer<T> {
  override fun getListCellRendererComponent(list: JList<out T>?, value: T, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
    val texts = ArrayList<String>()
    object : LcrRow<T> {
      override val value: T = value

      override fun text(text: String) {
        texts.add(text)
      }
    }.renderContent()
    return JLabel(texts.joinToString(" "))
  }
}
