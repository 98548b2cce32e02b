// Stand-in for the host platform: the protocol's generated browser (CEF) models.
package com.jetbrains.rd.ide.model

/** A frame of a page in the client's browser. */
data class RdCefFrame(val identifier: String, val name: String?, val url: String?, val isMain: Boolean)

/** A JavaScript query sent from the client's browser to the backend. */
data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame?)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
