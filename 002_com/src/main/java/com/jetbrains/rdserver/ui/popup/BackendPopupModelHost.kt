package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.BePopupsModel
import com.jetbrains.rd.ide.model.bePopupsModel
import com.jetbrains.rdserver.core.protocol

/** The popups that the host shows to the client of [session]; they close when the session ends. */
class BackendPopupModelHost(session: ClientAppSession) : Disposable {
  val uiModel: BePopupsModel = session.protocol.bePopupsModel

  override fun dispose() {}

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }
}
