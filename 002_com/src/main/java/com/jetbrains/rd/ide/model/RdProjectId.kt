package com.jetbrains.rd.ide.model

/** The id under which host and client name one open project on the protocol. */
data class RdProjectId(val value: Int)
