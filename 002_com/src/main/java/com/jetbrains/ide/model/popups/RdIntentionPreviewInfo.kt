package com.jetbrains.ide.model.popups

/** The preview of an intention or a lookup item that the host sends to the client: the change described in HTML. */
data class RdIntentionPreviewInfo(val html: String)
