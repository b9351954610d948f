package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.session.ClientConnectionService

/** Whether one of the session's wires is still live. */
val ClientAppSession.isConnected: IPropertyView<Boolean>
  get() = Property(ClientConnectionService.instance.getForSession(this).d_6().d().any { it.d().d().d() != null })
