/*
 * Holds a client's product code, version, optional JRE version, module capabilities and optional
 * plugins, launch arguments and VM options as one kotlinx-serializable record.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * buildNumber and jreBuild carry error-level deprecation, so Kotlin code cannot reference them,
 * but they stay required constructor parameters; plugins, launchArgs and vmOptions default to null
 * when omitted.
 */
@Serializable
data class ClientConfig(
    val productCode: String,
    val version: String,
    @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
    val buildNumber: String,
    val jreVersion: String?,
    @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
    val jreBuild: String?,
    val modules: Set<Capability>,
    val plugins: List<Member>? = null,
    val launchArgs: String? = null,
    val vmOptions: String? = null,
)
