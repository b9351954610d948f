package com.jetbrains.rd.ide.model

/** The id under which host and client name one text control (an editor of a document) on the protocol. */
data class TextControlId(val value: Int)
