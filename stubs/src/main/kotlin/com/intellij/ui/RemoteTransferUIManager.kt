// Stand-in for the IDE platform's marks on components and editors that tell how their UI is transferred to a remote client.
package com.intellij.ui

import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.Key
import javax.swing.JComponent

object RemoteTransferUIManager {
  private val WELL_BE_CONTROLIZABLE = Key.create<Boolean>("RemoteTransferUIManager.wellBeControlizable")
  private val BE_CONTROLIZATION_FORBIDDEN_IN_LUX = Key.create<Boolean>("RemoteTransferUIManager.beControlizationForbiddenInLux")
  private val PAINTED_QUICKLY = Key.create<Boolean>("RemoteTransferUIManager.paintedQuickly")

  /** Marks [component] as one that converts well to a control of the client's own. */
  @JvmStatic
  fun setWellBeControlizable(component: JComponent) = component.putClientProperty(WELL_BE_CONTROLIZABLE, true)

  @JvmStatic
  fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true

  /** Keeps [component] from converting to a control while it is streamed to the client. */
  @JvmStatic
  fun forbidBeControlizationInLux(component: JComponent) = component.putClientProperty(BE_CONTROLIZATION_FORBIDDEN_IN_LUX, true)

  @JvmStatic
  fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(BE_CONTROLIZATION_FORBIDDEN_IN_LUX) == true

  @JvmStatic
  fun isBeControlizationForbiddenInLux(editor: EditorImpl): Boolean = isBeControlizationForbiddenInLux(editor.contentComponent)

  @JvmStatic
  fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}
