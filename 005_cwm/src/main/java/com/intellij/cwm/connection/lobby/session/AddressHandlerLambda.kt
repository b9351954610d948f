package com.intellij.cwm.connection.lobby.session

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

internal class AddressHandlerLambda : suspend (Lifetime?, InetSocketAddress?) -> Unit {
  override suspend fun invoke(l: Lifetime?, address: InetSocketAddress?) {
    // Nothing to do for a listening address here.
  }
}
