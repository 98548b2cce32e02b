// Stand-in for the protocol library: launching a coroutine in a lifetime
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

fun Lifetime.launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, action = block)
