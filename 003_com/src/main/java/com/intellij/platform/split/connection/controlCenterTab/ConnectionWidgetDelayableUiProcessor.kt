package com.intellij.platform.split.connection.controlCenterTab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration

/** Holds the event thread up for the UI delay that the widget's user set, once a second, in [scope]. */
class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  private val uiDelay = MutableStateFlow<Duration?>(null)

  fun launchUiDelaysProcessor() {
    scope.launch { uiDelay.collectLatest(ConnectionWidgetDelayableUiProcessorLaunchUiDelaysProcessorInternalClosure2x1()) }
  }

  fun setDelay(delay: Duration) {
    uiDelay.value = delay
  }
}
