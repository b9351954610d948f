package com.jetbrains.ide.model.popups

/** The preview of an intention or a lookup item that the host sends to the client; no file reads its parts. */
class RdIntentionPreviewInfo
