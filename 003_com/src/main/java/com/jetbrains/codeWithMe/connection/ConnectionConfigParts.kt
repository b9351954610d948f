package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

// The parts that the serializable connection configs hold. No file reads a member of any of them, so they carry none: each is
// written and read as an object of its own.

/** A capability that a client, a member or a connection has. */
@Serializable
class Capability

/** A member of a configuration: a plug-in of a client, a member of a session. */
@Serializable
class Member

/** The settings of an endpoint or of a proxy. */
@Serializable
class Settings

/** The proxy that a client goes through. */
@Serializable
class ProxySettings

/** The flags of a build: of the client, its runtime, the server. */
@Serializable
class ConfigFlags

/** What a connection tells of the SDK. */
@Serializable
class SdkInfo

/** What a connection tells of the caches. */
@Serializable
class CacheInfo

/** How a connection tries again. */
@Serializable
class RetryPolicy

/** The kind of transport of a split connection. */
@Serializable
class TransportType

/** A guest of a session. */
@Serializable
class Guest

/** The identity of a user. */
@Serializable
class Identity

/** A key of a connection. */
@Serializable
class Key

/** A room of a session. */
@Serializable
class Room

/** A service of a connection. */
@Serializable
class Service
