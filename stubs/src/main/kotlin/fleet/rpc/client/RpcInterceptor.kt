// Stand-in for fleet's RPC client interceptors: what sees each call's request before it is sent and its result once it is back.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult)
}

/** A call's result waited too long for the changes that it depends on. */
class RpcCausalityTimeout(message: String, cause: Throwable) : RuntimeException(message, cause)
