// Stand-in for the IDE platform's popup steps: one level of a popup, told the value that the user chose; what it
// returns is the next level, or null where the choice ends the popup.
package com.intellij.openapi.ui.popup

interface PopupStep<T> {
  fun getTitle(): String?

  fun onChosen(selectedValue: T?, finalChoice: Boolean): PopupStep<*>?

  companion object {
    @JvmField
    val FINAL_CHOICE: PopupStep<*>? = null
  }
}

/** A popup step that offers a list of values. */
interface ListPopupStep<T> : PopupStep<T> {
  fun getValues(): List<T>

  fun getTextFor(value: T): String
}

/** A popup that offers the values of its step. */
interface ListPopup {
  val step: ListPopupStep<*>

  /** Shows the popup in the middle of the window that has the focus. */
  fun showInFocusCenter()
}
