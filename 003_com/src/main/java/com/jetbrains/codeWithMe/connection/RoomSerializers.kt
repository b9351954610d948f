/*
 * Exposes RoomDataHolder.INSTANCE as the kotlinx.serialization serializer for Room values.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object RoomSerializers {
    fun serializer(): KSerializer<Room> = RoomDataHolder.INSTANCE
}
