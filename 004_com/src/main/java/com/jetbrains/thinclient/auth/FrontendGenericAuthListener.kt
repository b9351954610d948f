package com.jetbrains.thinclient.auth

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AuthModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.protocol.ProtocolExtListener

/** Answers the host's authentication requests on each session's auth model, from the client's own authentication providers. */
internal class FrontendGenericAuthListener : ProtocolExtListener<AuthModel>(AuthModel::class) {
  override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: AuthModel) {
    model.getAuthData.set(FrontendGenericAuthListenerExtensionCreatedClosure(session))
  }
}
