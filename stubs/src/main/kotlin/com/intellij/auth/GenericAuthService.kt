// Stand-in for the IDE platform's generic authentication: the data that a request asks of an authentication provider,
// answered by the provider registered under the request's provider id.
package com.intellij.auth

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.extensions.ExtensionPointName

/** One way to authenticate, registered at [GenericAuthService.EP_NAME]. */
interface GenericAuthProvider {
  val id: String

  /** The authentication data that [request] asks for; null when this provider has none. */
  suspend fun getAuthData(request: String): String?
}

class GenericAuthService private constructor(val session: ClientSession) {
  /** The data of the provider [providerId] for [request]; null when no such provider is registered or it has none. */
  suspend fun getAuthData(providerId: String, request: String): String? =
    EP_NAME.extensionList.firstOrNull { it.id == providerId }?.getAuthData(request)

  companion object {
    val EP_NAME: ExtensionPointName<GenericAuthProvider> = ExtensionPointName("com.intellij.genericAuthProvider")

    /** The service for the client of [session]. */
    fun getInstance(session: ClientSession): GenericAuthService = GenericAuthService(session)
  }
}
