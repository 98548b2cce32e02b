// Stand-in for the host platform: runs a block inside a named tracing span.
@file:JvmName("SpansKt")
package com.intellij.platform.diagnostic.telemetry.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> span(name: String, action: suspend CoroutineScope.() -> T): T = coroutineScope { action() }
