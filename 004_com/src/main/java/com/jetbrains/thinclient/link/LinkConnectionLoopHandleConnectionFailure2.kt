/*
 * Suspend function object that shows the other-controller-connected dialog, giving it a callback
 * that terminates the held connection loop.
 */
package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.ui.ControllerConnectionNotifications
import kotlinx.coroutines.CoroutineScope

internal class LinkConnectionLoopHandleConnectionFailure2(
  internal val loop: LinkConnectionLoop,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    ControllerConnectionNotifications.showOtherControllerConnectedDialog {
      // The loop is terminated only when the dialog invokes this callback.
      loop.terminate()
    }
  }
}
