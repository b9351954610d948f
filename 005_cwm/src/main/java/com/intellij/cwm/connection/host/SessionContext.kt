package com.intellij.cwm.connection.host

/** What a collaboration session is known by. */
class SessionContext(val sessionId: String)
