/*
 * Keeps one rd Protocol and hands it back as an IProtocol from a suspending call that never
 * actually suspends.
 */
package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

private class ClientProtocolLambda(
  private val protocol: Protocol,
) {

  suspend fun invokeSuspend(): IProtocol {
    return protocol
  }
}
