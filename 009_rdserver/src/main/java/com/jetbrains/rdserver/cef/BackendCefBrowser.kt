/*
 * Supports the backend's browser bridge with system-property switches, a query callback whose
 * outcome a coroutine can await, and a read-only frame view over an RdCefFrame model.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback


/**
 * isFlowEnabled defaults to true and isFlowBypassed to false; any value other than "true", case
 * ignored, reads as false.
 */
object BackendCefBrowser {
  @JvmStatic
  fun isFlowEnabled(): Boolean = System.getProperty("rdserver.cef.flow", "true").toBoolean()

  @JvmStatic
  fun isFlowBypassed(): Boolean = System.getProperty("rdserver.cef.flow.bypass", "false").toBoolean()
}

class OurCancellationException(message: String?) : Exception(message)

class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  /**
   * Completes only once: after the first success, failure or cancel, later calls leave the result
   * unchanged.
   */
  private val result = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String) {
    result.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    result.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  /**
   * await then throws OurCancellationException carrying this message.
   */
  fun cancel(message: String?) {
    result.completeExceptionally(OurCancellationException(message))
  }

  suspend fun await(): RdCefQueryResponse = result.await()
}

private class BackendCefFrame(private val model: RdCefFrame) : CefFrame {
  override fun getIdentifier(): String = model.identifier
  override fun getName(): String? = model.name
  override fun getURL(): String? = model.url
  override fun isMain(): Boolean = model.isMain
}

/**
 * A null model gives a null frame.
 */
internal fun RdCefFrame?.fromModel(): CefFrame? = this?.let { BackendCefFrame(it) }
