// Stand-in for the protocol library: generated browser (CEF) models
package com.jetbrains.rd.ide.model

data class RdCefFrame(val identifier: String, val name: String?, val url: String?, val isMain: Boolean)

data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame?)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()

data class RdCefHeader(val name: String, val value: String)

data class RdCefRequest(val url: String?, val method: String?, val headers: List<RdCefHeader>)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

class RdCefResponse(val status: Int, val statusText: String?, val mimeType: String?, val headers: List<RdCefHeader>,
                    val errorCode: Int, val length: Int, val redirectUrl: String?) {
  val nextDataChunk = com.jetbrains.rd.framework.impl.RdCall<Int, ByteArray>()
}

class RdCefBrowser {
  val resourceRequest = com.jetbrains.rd.framework.impl.RdCall<RdCefResourceRequest, RdCefResponse>()
}
