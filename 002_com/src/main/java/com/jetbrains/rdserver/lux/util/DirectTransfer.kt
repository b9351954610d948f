package com.jetbrains.rdserver.lux.util

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent

/**
 * The control that the client of [session] shows for [component], converted and kept in step while [lifetime] lives; the data
 * of [dataContextComponent]'s context, if given, is the component's too.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: JComponent, dataContextComponent: JComponent? = null): BeControl {
  lifetime.bracketIfAlive({ component.putClientProperty(DIRECT_TRANSFER, true) }, { component.putClientProperty(DIRECT_TRANSFER, null) })
  DataManager.getDataProvider(dataContextComponent)?.let { provider: DataProvider ->
    lifetime.bracketIfAlive({ DataManager.registerDataProvider(component, provider) }, { DataManager.removeDataProvider(component) })
  }
  return component.toBeModel(TrackOptions(session), lifetime)
}

private const val DIRECT_TRANSFER = "rdserver.directTransfer"

/** Whether [component], or a component that holds it, is shown to a client by direct transfer. */
fun isUnderDirectTransfer(component: Component): Boolean =
  generateSequence(component) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER) == true }
