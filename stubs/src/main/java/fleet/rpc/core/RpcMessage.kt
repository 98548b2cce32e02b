// Stand-in for the host platform: kernel rpc messages
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  data class CallRequest(val requestId: String, val service: String, val method: String, val meta: Map<String, JsonElement>) : RpcMessage()

  data class CallResult(val requestId: String, val meta: Map<String, JsonElement>) : RpcMessage()
}
