// Stand-in for the IDE platform's data keys of its own UI parts.
package com.intellij.openapi.actionSystem

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.StatusBar

object PlatformDataKeys {
  @JvmField
  val STATUS_BAR: DataKey<StatusBar> = DataKey.create("STATUS_BAR")

  @JvmField
  val DELETE_ELEMENT_PROVIDER: DataKey<DeleteProvider> = DataKey.create("deleteElementProvider")

  @JvmField
  val COPY_PROVIDER: DataKey<CopyProvider> = DataKey.create("copyProvider")

  @JvmField
  val CUT_PROVIDER: DataKey<CutProvider> = DataKey.create("cutProvider")

  @JvmField
  val PASTE_PROVIDER: DataKey<PasteProvider> = DataKey.create("pasteProvider")

  @JvmField
  val VIRTUAL_FILE_ARRAY: DataKey<Array<VirtualFile>> = CommonDataKeys.VIRTUAL_FILE_ARRAY
}
