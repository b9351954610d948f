package com.intellij.cwm.session.connection

/** Names the log category of the connection sessions. */
internal class SessionLogSource
