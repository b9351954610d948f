package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

/** Shows the tests' dialog wrappers, which have no screen here, by keeping them for the test to look at. */
class ShownDialogWrappers : DialogWrapperPeerFactory() {
  override fun createPeer(wrapper: DialogWrapper, project: Project?, canBeParent: Boolean): DialogWrapperPeer =
    object : DialogWrapperPeer() {
      override fun show() {
        shown.add(wrapper)
      }
    }

  companion object {
    val shown = CopyOnWriteArrayList<DialogWrapper>()
  }
}
