package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

// The serializers that the *Serializers objects hand out: each holds the one that the plug-in made for its class.

internal object ClientDataHolder { @JvmField val INSTANCE: KSerializer<ConnectionParams> = ConnectionParams.serializer() }

internal object GuestDataHolder { @JvmField val INSTANCE: KSerializer<Guest> = Guest.serializer() }

internal object IdentityDataHolder { @JvmField val INSTANCE: KSerializer<Identity> = Identity.serializer() }

internal object KeyDataHolder { @JvmField val INSTANCE: KSerializer<Key> = Key.serializer() }

internal object ProjectDataHolder { @JvmField val INSTANCE: KSerializer<ProxySettings> = ProxySettings.serializer() }

internal object RoomDataHolder { @JvmField val INSTANCE: KSerializer<Room> = Room.serializer() }

internal object ServiceDataHolder { @JvmField val INSTANCE: KSerializer<Service> = Service.serializer() }
