// Stand-in for fleet's RPC messages: a call of a service's method and its result, each with the metadata that
// interceptors add by name.
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed class RpcMessage {
  data class CallRequest(val service: String, val method: String, val args: JsonElement,
                         val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()

  data class CallResult(val result: JsonElement, val meta: Map<String, JsonElement> = emptyMap()) : RpcMessage()
}
