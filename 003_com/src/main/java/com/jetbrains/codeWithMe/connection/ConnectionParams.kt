/*
 * Groups the settings for one connection into a single serializable value: URLs, product and
 * version strings, optional build, SDK and cache details, a feature set and an optional token.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be left out of decoded input, but gatewayUrl, connectionUrl,
 * productCode, clientId, clientVersion, jreId, builds and features have no default, so by default
 * they must be present.
 */
@Serializable
data class ConnectionParams(
  val gatewayUrl: String,
  val connectionUrl: String,
  val clientBuild: ConfigFlags? = null,
  val jreBuild: ConfigFlags? = null,
  val productCode: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientId: String,
  val clientVersion: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreId: String?,
  val sdkInfo: SdkInfo? = null,
  val builds: List<ConfigFlags>,
  val serverBuild: ConfigFlags? = null,
  val cacheInfo: CacheInfo? = null,
  val features: Set<Capability>,
  val token: String? = null,
  val clientCommit: String? = null,
  val launchBuild: ConfigFlags? = null
)
