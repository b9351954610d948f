// Stand-in for the IDE platform's client sessions' common part: the client that an application or project session is of.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

interface ClientSession {
  val clientId: ClientId
  val isLocal: Boolean
}
