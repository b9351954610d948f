package com.jetbrains.ide.model.uiautomation

/** A text control of the UI shared with the client whose text is shown as the text of a language. */
class BeTextControlWithLanguage(val textControl: BeTextControl)
