/*
 * Exposes ClientDataHolder.INSTANCE as the kotlinx.serialization serializer for ConnectionParams
 * values.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ClientSerializers {
    fun serializer(): KSerializer<ConnectionParams> = ClientDataHolder.INSTANCE
}
