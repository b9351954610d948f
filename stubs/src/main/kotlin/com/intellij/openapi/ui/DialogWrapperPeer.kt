// Stand-in for the IDE platform's peer of a dialog wrapper: the window that shows the dialog.
package com.intellij.openapi.ui

abstract class DialogWrapperPeer {
  abstract fun show()
}
