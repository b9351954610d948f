package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.popup.AbstractPopup
import com.intellij.util.Processor
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.awt.Dimension
import java.util.concurrent.CopyOnWriteArraySet
import javax.swing.Icon
import javax.swing.JComponent

/** The icons of a popup's title, while the popup is active and while it isn't. */
class BePopupTitleIcon(val regular: Icon?, val inactive: Icon?)

/** How a popup that the host shows to the client of [session] looks and behaves, as its builder and its callers set it. */
class BePopupSettings(val session: ClientAppSession) {
  /** Where the client shows the popup; the first place asked for counts. */
  var context: BePopupPositionContext? = null

  @JvmField
  var title: String? = null
  val titleIcon: BePopupTitleIcon = BePopupTitleIcon(null, null)
  var adText: String? = null
  var footer: JComponent? = null
  var leftToolbarComponent: Component? = null
  var rightToolbarComponent: ActiveComponent? = null

  var size: Dimension? = null
  var minimumSize: Dimension? = null
  var resizable: Boolean = false
  var movable: Boolean = false
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false

  var requestFocus: Boolean = false

  /** Whether the popup takes the keyboard: the host then keeps a window for it while the controlling client shows it. */
  var focusable: Boolean = false
  var modal: Boolean = false
  val isModal: Boolean get() = modal

  var isSpeedSearchAlwaysShown: Boolean = false
  var speedSearchEmptyText: String? = null

  var cancelOnClickOutside: Boolean = true
  var cancelOnWindowDeactivation: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  var cancelKeyEnabled: Boolean = true
  var cancelCallback: Computable<Boolean>? = null
  var pinCallback: Processor<in JBPopup>? = null

  /** The listeners that the popup tells when it shows and closes. */
  val popupListeners: MutableCollection<JBPopupListener?> = CopyOnWriteArraySet()

  /** The component that the popup was last shown by. */
  var owner: Component? = null

  /** Whether the client's user closed the popup by consent (OK). */
  var ok: Boolean = false

  fun setTitle(title: String) {
    this.title = title
  }

  /**
   * The model of [popup] that the client shows, with [contentProvider]'s content, while [lifetime] lives: the popup tells
   * these settings' listeners when it closes, and the client's OK counts as consent and tells the content the choice.
   */
  fun getBeModel(lifetime: Lifetime, popup: AbstractPopup, contentProvider: BePopupContentProvider): BeAbstractPopup {
    popupListeners.filterNotNull().forEach(popup::addListener)
    val model = BeAbstractPopup(contentProvider.getBeContent(session, lifetime))
    model.title.set(title)
    model.adText.set(adText)
    model.context.set(context)
    model.result.advise(lifetime) { result ->
      if (result == DialogResult.OK) {
        ok = true
        contentProvider.choose()
      }
    }
    return model
  }
}
