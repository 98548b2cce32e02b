// Stand-in for the protocol library: remote call
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch
import com.jetbrains.rd.util.lifetime.isAlive

/**
 * Calls run the handler in this process; no request crosses a connection as in rd.
 */
class RdCall<TReq, TRes> {
  @Volatile private var handler: (suspend (TReq) -> TRes)? = null

  @JvmName("setSuspending")
  fun set(handler: suspend (TReq) -> TRes) { this.handler = handler }

  fun set(handler: (Lifetime, TReq) -> IRdTask<TRes>) {
    // Every request gets Lifetime.Eternal, never rd's per-request lifetime that ends on
    // cancellation.
    this.handler = { request -> handler(Lifetime.Eternal, request).await() }
  }

  @Suppress("UNUSED_PARAMETER")
  fun set(cancellationScheduler: Any?, handler: (Lifetime, TReq) -> IRdTask<TRes>) = set(handler)

  @Suppress("UNUSED_PARAMETER")
  fun set(cancellationScheduler: Any?, handlerScheduler: Any?, handler: (Lifetime, TReq) -> IRdTask<TRes>) = set(handler)

  suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler for the call")).invoke(request)

  suspend fun startSuspending(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, request: TReq): TRes = startSuspending(request)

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
