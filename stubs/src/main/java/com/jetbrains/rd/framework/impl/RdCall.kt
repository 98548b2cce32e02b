// Stand-in for the host platform: the protocol library's remote call (the other side's handler answers).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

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

  suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler for the call")).invoke(request)

  suspend fun startSuspending(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, request: TReq): TRes = startSuspending(request)
}
