package com.jetbrains.rd.ide.model

/** A highlighter of a text control that the backend sends to the frontend. */
abstract class HighlighterModel

/** A highlighter made from a highlighting result of the backend's daemon, with that result's [info] where it has one. */
class DefaultHighlighterModel(val info: HighlightInfoModel?) : HighlighterModel()

/** What the backend's daemon found: here, whether it came from a fragment of a language injected into the file. */
class HighlightInfoModel(val isFromInjection: Boolean)
