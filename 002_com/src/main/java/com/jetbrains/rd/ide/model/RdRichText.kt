package com.jetbrains.rd.ide.model

/** A text that the client shows with its own attributes; the host sends it plain. */
data class RdRichText(val text: String)
