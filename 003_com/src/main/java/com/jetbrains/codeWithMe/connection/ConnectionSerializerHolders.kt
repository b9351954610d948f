/*
 * Each holder keeps the generated KSerializer of one class in a companion field marked JvmField,
 * so Java sees it as a plain static INSTANCE. The serializer is fetched once, when the companion
 * loads, rather than on each use.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

// The serializers that the *Serializers objects hand out: each holds the one that the plug-in made for its class.

internal class ClientDataHolder { companion object { @JvmField val INSTANCE: KSerializer<ConnectionParams> = ConnectionParams.serializer() } }

internal class GuestDataHolder { companion object { @JvmField val INSTANCE: KSerializer<Guest> = Guest.serializer() } }

internal class IdentityDataHolder { companion object { @JvmField val INSTANCE: KSerializer<Identity> = Identity.serializer() } }

internal class KeyDataHolder { companion object { @JvmField val INSTANCE: KSerializer<Key> = Key.serializer() } }

/**
 * Although the holder is named for a project, the serializer it keeps is the one for
 * ProxySettings.
 */
internal class ProjectDataHolder { companion object { @JvmField val INSTANCE: KSerializer<ProxySettings> = ProxySettings.serializer() } }

internal class RoomDataHolder { companion object { @JvmField val INSTANCE: KSerializer<Room> = Room.serializer() } }

internal class ServiceDataHolder { companion object { @JvmField val INSTANCE: KSerializer<Service> = Service.serializer() } }
