// Stand-in for the IDE platform's peer of a dialog wrapper: the window that shows the dialog.
package com.intellij.openapi.ui

import java.awt.Window

abstract class DialogWrapperPeer {
  abstract fun show()

  /** The window, while it shows; none where the peer has no screen. */
  open val window: Window? get() = null

  /** Closes the window. */
  open fun close() {}
}
