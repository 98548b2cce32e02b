// Stand-in for the host platform: the logger's Kotlin helpers.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)

@Suppress("NOTHING_TO_INLINE")
inline fun fileLogger(): Logger = Logger.getInstance(java.lang.invoke.MethodHandles.lookup().lookupClass())

inline fun Logger.debug(e: Throwable? = null, lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage(), e)
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

/**
 * Only ControlFlowException is rethrown here; the platform also rethrows cancellation exceptions
 * rather than logging them.
 */
inline fun <T> Logger.runAndLogException(action: () -> T): T? =
  try { action() } catch (e: Throwable) { if (e is ControlFlowException) throw e; error(e); null }

fun <T> Result<T>.getOrLogException(logger: Logger): T? =
  onFailure { if (it is ControlFlowException) throw it; logger.error(it) }.getOrNull()
