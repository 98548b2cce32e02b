// Stand-in for the host platform: a named telemetry scope.
package com.intellij.platform.diagnostic.telemetry

data class Scope(val name: String)
