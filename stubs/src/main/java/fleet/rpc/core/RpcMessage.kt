// Stand-in for the host platform: the kernel rpc's messages with their meta data.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  data class CallRequest(val requestId: String, val service: String, val method: String, val meta: Map<String, JsonElement>) : RpcMessage()

  data class CallResult(val requestId: String, val meta: Map<String, JsonElement>) : RpcMessage()
}
