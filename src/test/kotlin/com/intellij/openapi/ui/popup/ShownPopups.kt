package com.intellij.openapi.ui.popup

import java.util.concurrent.CopyOnWriteArrayList

/** Shows the tests' list popups, which have no screen here, by keeping their steps for the test to choose in. */
class ShownPopups : JBPopupFactory() {
  override fun createListPopup(step: ListPopupStep<*>): ListPopup = object : ListPopup {
    override val step: ListPopupStep<*> = step

    override fun showInFocusCenter() {
      shown.add(step)
    }
  }

  companion object {
    val shown = CopyOnWriteArrayList<ListPopupStep<*>>()
  }
}
