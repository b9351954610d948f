// Stand-in for the IDE platform's base list popup step: a titled list of values, each shown as its text; a choice ends
// the popup.
package com.intellij.openapi.ui.popup.util

import com.intellij.openapi.ui.popup.ListPopupStep
import com.intellij.openapi.ui.popup.PopupStep

open class BaseListPopupStep<T>(private val title: String?, private val values: List<T>) : ListPopupStep<T> {
  override fun getTitle(): String? = title

  override fun getValues(): List<T> = values

  override fun getTextFor(value: T): String = value.toString()

  override fun onChosen(selectedValue: T?, finalChoice: Boolean): PopupStep<*>? = PopupStep.FINAL_CHOICE
}
