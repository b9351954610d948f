/*
 * Adds a backend-side action that opens an issue-report page, plus a decoder for the packed string
 * table that holds that page's address template. The action shows only for the host's local client
 * while a remote session exists. On click it fills the template with the product's major version
 * and passes the result to the inherited handler through url.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAware
import com.intellij.util.application

class BackendReportIssueAction : OpenUrlAction(), DumbAware {
  /**
   * BGT lets update run off the UI thread, so the session lookup does not block it.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    // Both must hold: the caller is the local client and at least one remote session is open.
    val enable = ClientId.current.isLocal && ClientSessionsUtil.sessions(application, ClientKind.REMOTE).isNotEmpty()
    presentation.setEnabledAndVisible(enable)
  }

  override fun actionPerformed(e: AnActionEvent) {
    // url is reassigned on every click before the inherited handler runs, so that handler sees the
    // formatted address.
    url = YT_URL_TEMPLATE.format(ApplicationInfo.getInstance().majorVersion)

    super.actionPerformed(e)
  }
}

private val YT_URL_TEMPLATE: String = decodeStrings("")[1]

internal val logger = logger<BackendReportIssueAction>()

// The packed table holds a 16-char first entry, then entries each prefixed by a length char;
// every entry is XOR-ed with a key that repeats every 7 chars.
private fun decodeStrings(packed: String): Array<String> {
  val result = Array<String?>(2) { "" } // the table was emptied: entries that aren't there read ""
  var index = 0
  // The first chunk is 16 chars; each later chunk length is read from a prefix char.
  var chunkLength = 16
  // Starting at -1 lets the pre-increment land on 0 first, and later step past each prefix char:
  // entry 0 spans 0–15, its prefix sits at 16, and entry 1 starts at 17.
  var offset = -1
  while (true) {
    if (packed.isEmpty()) break
    offset++
    val chars = packed.substring(offset, offset + chunkLength).toCharArray()
    for (i in chars.indices) {
      val key = when (i % 7) {
        0 -> 88
        1 -> 84
        2 -> 57
        3 -> 96
        4 -> 22
        5 -> 92
        else -> 113
      }
      // XOR undoes itself, so the same step both encodes and decodes.
      chars[i] = (chars[i].code xor (9 xor key)).toChar()
    }
    result[index++] = String(chars).intern()
    offset += chunkLength
    // The loop stops when no prefix char is left after the last entry.
    if (offset >= packed.length) {
      break
    }
    chunkLength = packed[offset].code
  }
  return result.requireNoNulls()
}
