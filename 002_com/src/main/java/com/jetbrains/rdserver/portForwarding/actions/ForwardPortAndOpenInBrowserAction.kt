/*
 * Offers an action that forwards the host port from a port-forwarding suggestion and then opens
 * the forwarded port in a browser. update hides the action once ForwardPortAction reports the port
 * as forwarded, and sets its text from a bundle message. actionPerformed needs both a suggestion
 * and a project. Opening is queued only after forwarding returns a port.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys

class ForwardPortAndOpenInBrowserAction : DumbAwareAction() {
  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun update(e: AnActionEvent) {
    // With no suggestion in the context, update returns early and leaves the presentation
    // unchanged.
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    val isForwarded = ForwardPortAction.isPortForwarded(suggestion.suggestedHostPort)
    e.presentation.isVisible = !isForwarded
    e.presentation.text = PlatformSplitBundle.message(bundleKey)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    val project = e.project ?: return
    // A null result ends the action, so the browser opens only for a port that was actually
    // forwarded.
    val forwardedPort = ForwardPortAction.forwardPortForSuggestion(suggestion, project) ?: return

    application.invokeLater {
      OpenInBrowserAction.openInBrowser(forwardedPort)
    }
  }

  companion object {
    /**
     * Computed once, when the companion object is initialized, and reused by every update call.
     */
    private val bundleKey: String = decode("")

    // XORs each char with 48 and a key picked by the char's position modulo 7
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        val key = when (i % 7) {
          0 -> 122
          1 -> 21
          2 -> 117
          3 -> 58
          4 -> 26
          5 -> 126
          else -> 49
        }
        chars[i] = (chars[i].code xor (48 xor key)).toChar()
      }
      // intern hands back the pooled instance for equal strings.
      return String(chars).intern()
    }
  }
}
