// Stand-in for the host platform: a coroutine bound to a lifetime that is cancelled softly when the lifetime ends.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/**
 * Runs [block]; when the lifetime ends the job is cancelled and joined for up to [timeout];
 * if it has not ended by then [ifHardCanceled] gets it.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  ifHardCanceled: (Job) -> Unit,
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = CoroutineScope(context + CoroutineName(name)).launch(block = block)
  onTermination {
    runBlocking {
      if (withTimeoutOrNull(timeout) { job.cancelAndJoin() } == null) ifHardCanceled(job)
    }
  }
  return job
}
