package com.jetbrains.rdserver.session

/** An entity of the host's shared session. */
interface RdEntity

/** The entity of one client's session. */
interface ClientSessionEntity : RdEntity
