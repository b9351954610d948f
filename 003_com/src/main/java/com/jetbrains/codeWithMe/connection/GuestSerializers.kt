/*
 * Exposes GuestDataHolder.INSTANCE as the kotlinx.serialization serializer for Guest values.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object GuestSerializers {
    fun serializer(): KSerializer<Guest> = GuestDataHolder.INSTANCE
}
