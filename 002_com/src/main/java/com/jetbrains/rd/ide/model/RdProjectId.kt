package com.jetbrains.rd.ide.model

/** The id by which host and client name one shared project on the protocol. */
data class RdProjectId(val value: String)
