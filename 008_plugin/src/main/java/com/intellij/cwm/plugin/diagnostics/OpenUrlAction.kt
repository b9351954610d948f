package com.intellij.cwm.plugin.diagnostics

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

/** An action that opens [url] in the system's browser. */
open class OpenUrlAction : AnAction() {
  var url: String = ""

  override fun actionPerformed(e: AnActionEvent) {
    try {
      BrowserUtil.browse(url)
    }
    catch (t: Exception) {
      logger.warn("cannot open $url in a browser", t)
    }
  }
}
