// Stand-in for the IDE platform's main toolbar in the frame's header: the background of a hovered or pressed widget there.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent
import javax.swing.UIManager

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color =
  if (state == ActionButtonComponent.PUSHED) UIManager.getColor("MainToolbar.Dropdown.pressedBackground") ?: component.background.darker()
  else UIManager.getColor("MainToolbar.Dropdown.hoverBackground") ?: component.background.brighter()
