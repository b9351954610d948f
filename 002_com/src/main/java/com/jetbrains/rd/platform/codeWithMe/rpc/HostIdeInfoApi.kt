package com.jetbrains.rd.platform.codeWithMe.rpc

/** What a client may ask the host about the IDE that runs it. */
interface HostIdeInfoApi {
  /** The product code of the host's IDE. */
  suspend fun getHostProductCode(): String
}
