// Stand-in for the host platform: the remote development tracing scope.
@file:JvmName("TracingKt")
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

@JvmField
val RDCT: Scope = Scope("rdct")
