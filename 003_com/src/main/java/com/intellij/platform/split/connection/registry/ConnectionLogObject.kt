package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.Logger

/** Where the registry of the clients' wires writes its log: the [logger] of this package. */
object ConnectionLog {
  val LOG: Logger get() = logger

  fun getLogger(): Logger = logger
}
