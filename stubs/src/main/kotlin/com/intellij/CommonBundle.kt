// Stand-in for the IDE platform's common texts: the captions of the common buttons.
package com.intellij

object CommonBundle {
  @JvmStatic
  fun getCancelButtonText(): String = "Cancel"
}
