package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import java.nio.file.Files

/**
 * The host's VM options as the host is started with them: while no user options file exists, the host reads the bundled one,
 * and that is the one to edit, if the host may write it.
 */
internal object BackendOptionsManipulator {
  fun shouldEditBundledVmOptions(): Boolean {
    val bundled = VMOptions.getPlatformOptionsFile() ?: return false
    val user = VMOptions.getUserOptionsFile()
    return (user == null || !Files.exists(user)) && Files.isWritable(bundled)
  }

  /** Sets the host's maximum heap to [value] megabytes in the options file that the host reads. */
  fun setXmxValue(value: Int) {
    val file = (if (shouldEditBundledVmOptions()) VMOptions.getPlatformOptionsFile() else VMOptions.getUserOptionsFile()) ?: return
    VMOptions.setOption(file, VMOptions.MemoryKind.HEAP, value)
  }
}
