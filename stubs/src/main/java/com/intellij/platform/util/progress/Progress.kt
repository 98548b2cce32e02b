// Stand-in for the host platform: runs an action while reporting its progress.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope

@Suppress("UnusedReceiverParameter")
suspend fun <T> CoroutineScope.reportProgress(action: suspend () -> T): T = action()
