package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider

/** What the thin client's project view panes hand out to copy, cut, paste and delete their nodes. */
object ThinClientCopyPasteProvider : DeleteProvider, CopyProvider, CutProvider, PasteProvider {
  /** The ids of the nodes that were cut and not pasted yet. */
  val cutMarker: MutableSet<Int> = HashSet()
}
