/*
 * Exposes IdentityDataHolder.INSTANCE as the kotlinx.serialization serializer for Identity values.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object IdentitySerializers {
    fun serializer(): KSerializer<Identity> = IdentityDataHolder.INSTANCE
}
