// Stand-in for the IDE platform's telemetry: tracers of the OpenTelemetry API under named scopes.
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

class Scope(val name: String, val parent: Scope? = null) {
  override fun toString(): String = if (parent == null) name else "$parent.$name"
}

interface TelemetryManager {
  companion object {
    @JvmStatic
    fun getTracer(scope: Scope): Tracer = GlobalOpenTelemetry.getTracer(scope.toString())
  }
}
