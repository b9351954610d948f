package com.jetbrains.rd.ide.model

/** The id under which host and client name one text control (an editor of the document [documentId]) on the protocol. */
data class TextControlId(val documentId: RdDocumentId, val value: Int)
