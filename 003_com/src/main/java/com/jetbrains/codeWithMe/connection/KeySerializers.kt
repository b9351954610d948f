/*
 * Exposes KeyDataHolder.INSTANCE as the kotlinx.serialization serializer for Key values.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object KeySerializers {
    fun serializer(): KSerializer<Key> = KeyDataHolder.INSTANCE
}
