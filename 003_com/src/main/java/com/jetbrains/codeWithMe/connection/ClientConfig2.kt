/*
 * Holds one client's connection settings as an immutable serializable value, with both URIs
 * encoded through UriSerializer.
 */
package com.jetbrains.codeWithMe.connection

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless name, serverUri, relayUri, capabilities and members are present; every
 * other field may be omitted and then defaults to null.
 */
@Serializable
data class ClientConfig2(
  val name: String,
  val description: String? = null,
  @Serializable(with = UriSerializer::class) val serverUri: URI,
  @Serializable(with = UriSerializer::class) val relayUri: URI,
  val proxy: ProxySettings? = null,
  val capabilities: Set<Capability>,
  val token: String? = null,
  val members: List<Member>,
  val port: Int? = null,
  val options: Settings? = null,
)
