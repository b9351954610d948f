package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** The host's request to the client for the authentication data that [request] asks of the client's provider [providerId]. */
data class AuthModelRequest(val providerId: String, val request: String)

/** The client's answer: the data, or null where its provider has none. */
data class AuthModelResponse(val response: String?)

/** The authentication that the host asks of a client. */
class AuthModel {
  val getAuthData: RdCall<AuthModelRequest, AuthModelResponse> = RdCall()
}
