package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/** What a popup that the host shows to a client holds: a component of the host, and the control that the client shows for it. */
abstract class BePopupContentProvider {
  /** Runs once the client has closed the popup. */
  var finalRunnable: Runnable? = null

  /** Adapts the popup's [settings] to this content. */
  open fun modifySettings(settings: BePopupSettings) {}

  /** The host's component that the popup holds. */
  abstract fun getInitialContent(): JComponent

  /** The control that the client of [session] shows for the content, kept in step while [lifetime] lives. */
  abstract fun getBeContent(session: ClientAppSession, lifetime: Lifetime): BeControl

  /** Takes the client's consent (OK) to what its user selected in the content; a content with no choice takes nothing. */
  open fun choose() {}
}

/** A content that the client shows as the host draws it (streamed), whose size the client follows. */
abstract class BeLuxPopupContentProvider : BePopupContentProvider()
