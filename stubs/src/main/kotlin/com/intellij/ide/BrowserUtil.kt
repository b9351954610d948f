// Stand-in for the IDE platform's browser launcher: opens a URL in the system's browser, where the desktop has one.
package com.intellij.ide

import com.intellij.openapi.diagnostic.Logger
import java.awt.Desktop
import java.net.URI

object BrowserUtil {
  private val LOG = Logger.getInstance(BrowserUtil::class.java)

  @JvmStatic
  fun browse(url: String) {
    if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      LOG.warn("no browser to open $url in")
      return
    }
    Desktop.getDesktop().browse(URI(url))
  }
}
