package com.jetbrains.rd.ide.model

/** A client's request to perform the host's action [actionId] in the project [projectId], as a command when [isInsideCommand]. */
data class RdCallActionRequest(val actionId: String, val projectId: RdProjectId?, val isInsideCommand: Boolean)
