/*
 * Exposes ProjectDataHolder.INSTANCE as the kotlinx.serialization serializer for ProxySettings
 * values.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ProjectSerializers {
    fun serializer(): KSerializer<ProxySettings> = ProjectDataHolder.INSTANCE
}
