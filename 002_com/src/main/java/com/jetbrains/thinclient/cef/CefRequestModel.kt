/*
 * Converts a CEF request into the protocol model: getHeaderMap fills a map, and each name-value
 * entry becomes one RdCefHeader alongside the URL and method.
 */
package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

internal fun CefRequest.toModel(): RdCefRequest {
  val headers = HashMap<String, String>()
  getHeaderMap(headers)
  return RdCefRequest(url, method, headers.map { (name, value) -> RdCefHeader(name, value) })
}
