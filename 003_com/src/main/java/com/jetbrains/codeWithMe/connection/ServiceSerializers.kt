/*
 * Exposes ServiceDataHolder.INSTANCE as the kotlinx.serialization serializer for Service values.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ServiceSerializers {
    fun serializer(): KSerializer<Service> = ServiceDataHolder.INSTANCE
}
