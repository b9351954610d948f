package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.HighlighterModel

/** A highlighter of the backend's syntax highlighting; [isFromInjection] when it comes from an injected language fragment. */
class SyntaxHighlighterModel(val isFromInjection: Boolean) : HighlighterModel()
