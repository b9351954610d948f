package com.jetbrains.codeWithMe.model

/** A port of the host that the host suggests the client to forward. */
data class PortForwardingSuggestion(val hostPortNumber: Int)
