package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.connection.ConnectionErrors
import com.jetbrains.thinclient.ui.ControllerConnectionNotifications
import kotlinx.coroutines.CoroutineScope

internal class LinkConnectionLoopHandleConnectionFailure3(
  private val e: Throwable, private val loop: LinkConnectionLoop,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // The failure is expected to be a ConnectionErrors carrying the text for the dialog
    ControllerConnectionNotifications.showRemoteDevErrorDialog(message = (e as ConnectionErrors).displayMessage(),
      onOk = { loop.terminate() })
  }
}
