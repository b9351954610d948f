package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RdRichText

/** This text as the client shows it in a menu or a popup. */
fun String.toRichAttributedText(): RdRichText = RdRichText(this)
