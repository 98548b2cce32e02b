// Stand-in for the host platform: the protocol library's remote call (the other side's handler answers).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch
import com.jetbrains.rd.util.lifetime.isAlive

class RdCall<TReq, TRes> {
  @Volatile private var handler: (suspend (TReq) -> TRes)? = null

  /** Sets the handler that answers calls. */
  @JvmName("setSuspending")
  fun set(handler: suspend (TReq) -> TRes) { this.handler = handler }

  /** Sets a handler that answers each call with a task, completed later. */
  fun set(handler: (Lifetime, TReq) -> IRdTask<TRes>) {
    this.handler = { request -> handler(Lifetime.Eternal, request).await() }
  }

  /** Sets a handler that answers each call with a task; [cancellationScheduler] is where cancellations are handled (unused here). */
  @Suppress("UNUSED_PARAMETER")
  fun set(cancellationScheduler: Any?, handler: (Lifetime, TReq) -> IRdTask<TRes>) = set(handler)

  /** As above; the handler runs on [handlerScheduler] in the host (here: on the caller). */
  @Suppress("UNUSED_PARAMETER")
  fun set(cancellationScheduler: Any?, handlerScheduler: Any?, handler: (Lifetime, TReq) -> IRdTask<TRes>) = set(handler)

  suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler for the call")).invoke(request)

  suspend fun startSuspending(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, request: TReq): TRes = startSuspending(request)

  /** Starts the call and hands its result to [handler] on [scheduler]; nothing is handed over once [lifetime] has ended. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    kotlinx.coroutines.GlobalScope.launch {
      val result = try {
        com.jetbrains.rd.framework.RdTaskResult.Success(startSuspending(request))
      }
      catch (e: kotlinx.coroutines.CancellationException) {
        com.jetbrains.rd.framework.RdTaskResult.Cancelled()
      }
      catch (e: Throwable) {
        com.jetbrains.rd.framework.RdTaskResult.Fault(e)
      }
      scheduler.queue { if (lifetime.isAlive) handler(result) }
    }
  }
}
