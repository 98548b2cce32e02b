// Stand-in for the host platform: the protocol's generated browser (CEF) models.
package com.jetbrains.rd.ide.model

/** A frame of a page in the client's browser. */
data class RdCefFrame(val identifier: String, val name: String?, val url: String?, val isMain: Boolean)

/** A JavaScript query sent from the client's browser to the backend. */
data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame?)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()

/** A header of a browser request or response. */
data class RdCefHeader(val name: String, val value: String)

/** A browser request as sent to the backend. */
data class RdCefRequest(val url: String?, val method: String?, val headers: List<RdCefHeader>)

/** A resource request of the client's browser, served by the backend. */
data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The backend's answer to a resource request; the body is read chunk by chunk. */
class RdCefResponse(val status: Int, val statusText: String?, val mimeType: String?, val headers: List<RdCefHeader>,
                    val errorCode: Int, val length: Int, val redirectUrl: String?) {
  val nextDataChunk = com.jetbrains.rd.framework.impl.RdCall<Int, ByteArray>()
}

/** A browser of the client whose resources the backend serves. */
class RdCefBrowser {
  val resourceRequest = com.jetbrains.rd.framework.impl.RdCall<RdCefResourceRequest, RdCefResponse>()
}
