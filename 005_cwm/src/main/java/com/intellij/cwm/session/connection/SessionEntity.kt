package com.intellij.cwm.session.connection

/** The entity of a project's shared session, as its session host holds it. */
interface SessionEntity
