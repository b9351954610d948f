package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.BalloonBuilder
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.ui.components.JBList
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import javax.swing.DefaultListModel
import javax.swing.JComponent

/** The popup factory of a remote client: what the host would show in a popup is shown to the client of [session]. */
class BackendPopupFactory(private val session: ClientAppSession) : JBPopupFactory() {
  override fun <T> createPopupChooserBuilder(list: List<T>): IPopupChooserBuilder<T> =
    BackendBePopupChooserBuilder(session, JBList(DefaultListModel<T>().apply { addAll(list) }))

  override fun createBalloonBuilder(content: JComponent): BalloonBuilder = BalloonBuilder { RdBalloon(session, RdBalloonSettings(content)) }
}
