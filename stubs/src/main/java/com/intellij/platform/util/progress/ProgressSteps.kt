// Stand-in for the host platform: progress steps (nothing is shown here; the steps only run).
@file:JvmName("ProgressStepsKt")
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ProgressReporter {
  suspend fun <T> itemStep(action: suspend () -> T): T = action()
}

suspend fun <T> reportProgress(size: Int, action: suspend (ProgressReporter) -> T): T = action(ProgressReporter())

@Suppress("UNUSED_PARAMETER")
suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
