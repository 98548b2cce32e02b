// Stand-in for the host platform: kernel rpc interceptors and errors
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

class RpcCausalityTimeout(message: String, cause: Throwable?) : RuntimeException(message, cause)

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}
