package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

/** Sent with a call to the backend: the id of the client's last queued request, which the backend applies before it answers. */
@Serializable
data class PatchEngineSynchronizationData(val requestId: Long)
