// Stand-in for the IDE platform's coroutine spans: runs a suspending block inside a span.
package com.intellij.platform.diagnostic.telemetry.impl

import com.intellij.platform.diagnostic.telemetry.Scope
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> span(name: String, action: suspend CoroutineScope.() -> T): T =
  TelemetryManager.getTracer(Scope("platform")).spanBuilder(name).use { coroutineScope(action) }
