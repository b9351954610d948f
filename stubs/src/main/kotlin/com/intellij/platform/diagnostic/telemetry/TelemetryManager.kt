// Stand-in for the IDE platform's telemetry: tracers of the OpenTelemetry API under named scopes.
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

class Scope(val name: String)

interface TelemetryManager {
  companion object {
    @JvmStatic
    fun getTracer(scope: Scope): Tracer = GlobalOpenTelemetry.getTracer(scope.name)
  }
}
