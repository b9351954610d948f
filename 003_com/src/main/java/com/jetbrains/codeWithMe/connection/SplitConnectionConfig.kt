/*
 * Holds one serializable connection setup: name, host, transport and two required endpoint
 * settings, plus optional credentials, fallbacks, proxy, retry policy, capabilities and flags.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

@Serializable
data class SplitConnectionConfig(
    val name: String,
    val host: String,
    val transport: TransportType,

    val token: String? = null,
    val tokenSecret: String? = null,

    val primaryEndpoint: Settings,
    val secondaryEndpoint: Settings,

    val secure: Boolean = false,
    val fallbacks: List<Settings>? = null,
    val proxy: Settings? = null,
    val retryPolicy: RetryPolicy? = null,
    val features: Set<Capability>? = null,

    val enabled: Boolean? = null,
    val version: String? = null,
    val extras: Map<String, String>? = null,
    val label: String? = null,
    val verbose: Boolean? = null
) {
    /**
     * The empty companion gives a target for extension functions and the generated serializer()
     * accessor.
     */
    companion object
}
