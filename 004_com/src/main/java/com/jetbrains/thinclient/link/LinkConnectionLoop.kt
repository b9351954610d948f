package com.jetbrains.thinclient.link

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.openapi.rd.util.lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.thinclient.connection.ConnectionErrors
import com.jetbrains.thinclient.connection.errors.ConnectionDeclined
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** The client's connection by its link, in [lifetime]: a failure is shown to the user, and the connection ends once it is read. */
class LinkConnectionLoop(private val lifetime: LifetimeDefinition) {
  fun terminate() {
    lifetime.terminate()
  }

  /** Shows why the connection failed: another controller has the host, or the error's own text; other failures show nothing. */
  fun handleConnectionFailure(e: Throwable): Job? = when {
    e is ConnectionDeclined && e.reason == ConnectionDeclineReason.OtherControllerLaunched -> showOnEdt(LinkConnectionLoopHandleConnectionFailure2(this))
    e is ConnectionErrors -> showOnEdt(LinkConnectionLoopHandleConnectionFailure3(e, this))
    else -> null
  }

  private fun showOnEdt(dialog: suspend (CoroutineScope) -> Unit): Job =
    application.lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement(), block = dialog)
}
