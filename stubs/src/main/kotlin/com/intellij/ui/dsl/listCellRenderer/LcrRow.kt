// Stand-in for the IDE platform's UI-DSL list cell renderers: a row of a list built from the texts that its content puts in
// it, made by the application's renderer provider.
package com.intellij.ui.dsl.listCellRenderer

import com.intellij.openapi.components.service
import javax.swing.ListCellRenderer

interface LcrRow<T> {
  /** The list's item that the row shows. */
  val value: T

  /** Puts [text] in the row, after what is there. */
  fun text(text: String)
}

interface UiDslRendererProvider {
  fun <T : Any?> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T>

  companion object {
    @JvmStatic
    fun getInstance(): UiDslRendererProvider = service()
  }
}

/** A renderer of a list's items, each row built by [renderContent]. */
fun <T> listCellRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> =
  UiDslRendererProvider.getInstance().getLcrRenderer(renderContent)
