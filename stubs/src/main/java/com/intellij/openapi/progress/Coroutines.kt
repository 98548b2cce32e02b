// Stand-in for the host platform: blocking on a coroutine from non-suspending code.
@file:JvmName("CoroutinesKt")
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)
