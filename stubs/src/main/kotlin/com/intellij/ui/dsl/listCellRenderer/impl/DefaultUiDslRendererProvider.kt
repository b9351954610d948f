// Stand-in for the IDE platform's own UI-DSL list cell renderers: each row a panel of one label per text.
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.UiDslRendererProvider
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider : UiDslRendererProvider {
  override fun <T : Any?> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> =
    ListCellRenderer { _, value, _, _, _ ->
      JPanel().also { panel ->
        object : LcrRow<T> {
          override val value: T = value
          override fun text(text: String) {
            panel.add(JLabel(text))
          }
        }.renderContent()
      }
    }
}
