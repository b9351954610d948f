package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

/**
 * Provides [BeUIDslListRowRenderer] for Backend runs.
 *
 * Falls back to the [com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider] renderer
 * when running under the local client.
 */
internal class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {
  private fun isApplicable(): Boolean {
    return !ClientId.isCurrentlyUnderLocalId
  }

  override fun <T : Any?> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> {
    if (isApplicable()) {
      return BeUIDslListRowRenderer(renderContent)
    }
    return super.getLcrRenderer(renderContent)
  }
}
