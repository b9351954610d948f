// Stand-in for the IDE platform's service behind the "change memory settings" dialog: it saves a memory option into the
// user's VM options file.
package com.intellij.diagnostic

import java.nio.file.Path

open class EditMemorySettingsServiceImpl {
  open fun getUserOptionsFile(): Path? = VMOptions.getUserOptionsFile()

  open fun save(option: VMOptions.MemoryKind, value: Int) {
    VMOptions.setOption(getUserOptionsFile() ?: return, option, value)
  }
}
