// Stand-in for the IDE platform's "do not ask again" choice beside a dialog's buttons.
package com.intellij.openapi.ui

interface DoNotAskOption {
  /** Told, as the dialog closes with its first option ([exitCode] 0), whether it is to be shown again (the box left unticked). */
  fun setToBeShown(toBeShown: Boolean, exitCode: Int)

  /** The text beside the box. */
  fun getDoNotShowMessage(): String

  /** An option that remembers whether the box was ticked. */
  abstract class Adapter : DoNotAskOption {
    abstract fun rememberChoice(isSelected: Boolean, exitCode: Int)

    override fun setToBeShown(toBeShown: Boolean, exitCode: Int) = rememberChoice(!toBeShown, exitCode)
  }
}
