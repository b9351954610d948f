// Stand-in for the IDE platform's end-user agreements: the version that the user accepted of each agreement and the
// agreement's text, kept as files named after the agreement in the configuration's "eula" folder.
package com.intellij.ide.gdpr

import com.intellij.openapi.application.PathManager
import java.nio.file.Files

object EndUserAgreement {
  private fun file(agreementId: String, suffix: String) = PathManager.getConfigDir().resolve("eula").resolve(agreementId + suffix)

  /** The accepted version, unknown while none is recorded. */
  @JvmStatic
  fun getAcceptedVersion(agreementId: String): Version =
    Version(file(agreementId, ".accepted").takeIf { Files.isRegularFile(it) }?.let { Files.readString(it).trim() })

  @JvmStatic
  fun updateContent(agreementId: String, content: String) {
    val target = file(agreementId, ".html")
    Files.createDirectories(target.parent)
    Files.writeString(target, content)
  }
}
