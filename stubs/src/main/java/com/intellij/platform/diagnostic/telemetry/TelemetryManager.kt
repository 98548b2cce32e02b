// Stand-in for the host platform: the telemetry manager (no-op OpenTelemetry tracers).
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.trace.Tracer

interface TelemetryManager {
  companion object {
    @JvmStatic
    fun getTracer(scope: Scope): Tracer = OpenTelemetry.noop().getTracer(scope.name)
  }
}
