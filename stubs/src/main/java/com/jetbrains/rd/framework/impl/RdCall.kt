// Stand-in for the host platform: the protocol library's remote call (the other side's handler answers).
package com.jetbrains.rd.framework.impl

class RdCall<TReq, TRes> {
  @Volatile private var handler: (suspend (TReq) -> TRes)? = null

  /** Sets the handler that answers calls. */
  fun set(handler: suspend (TReq) -> TRes) { this.handler = handler }

  suspend fun startSuspending(request: TReq): TRes =
    (handler ?: throw IllegalStateException("No handler for the call")).invoke(request)
}
