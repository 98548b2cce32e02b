// Stand-in for the host platform: the IDE's tracer (an OpenTelemetry tracer here).
package com.intellij.platform.diagnostic.telemetry

typealias IJTracer = io.opentelemetry.api.trace.Tracer
