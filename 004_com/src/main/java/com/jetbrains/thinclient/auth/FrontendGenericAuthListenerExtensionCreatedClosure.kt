/*
 * Answers an authentication request by looking up auth data for the requested provider through the
 * session's GenericAuthService and wrapping it in a response.
 */
package com.jetbrains.thinclient.auth

import com.intellij.auth.GenericAuthService
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.AuthModelResponse
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Implementing the suspend function type lets an instance be passed directly as a request handler.
 */
internal class FrontendGenericAuthListenerExtensionCreatedClosure(
    private val session: ClientAppSession,
) : suspend (Lifetime, AuthModelRequest) -> AuthModelResponse {
  override suspend fun invoke(lifetime: Lifetime, request: AuthModelRequest): AuthModelResponse {
    // The session must also be a ClientSession, or this cast throws ClassCastException.
    val authService = GenericAuthService.getInstance(session as ClientSession)

    val response = authService.getAuthData(request.providerId, request.request)

    return AuthModelResponse(response)
  }
}
