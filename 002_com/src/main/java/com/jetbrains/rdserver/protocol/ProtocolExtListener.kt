package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.reflect.KClass

/** Told of each model of type [M] that is created on a client's protocol; registered at [EP_NAME]. */
abstract class ProtocolExtListener<M : Any>(private val modelClass: KClass<M>) {
  abstract fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: M)

  internal fun deliver(lifetime: Lifetime, session: ClientAppSession, model: Any) {
    if (modelClass.isInstance(model)) extensionCreated(lifetime, session, modelClass.java.cast(model))
  }

  companion object {
    val EP_NAME: ExtensionPointName<ProtocolExtListener<*>> = ExtensionPointName("com.jetbrains.rdserver.protocolExtListener")
  }
}
