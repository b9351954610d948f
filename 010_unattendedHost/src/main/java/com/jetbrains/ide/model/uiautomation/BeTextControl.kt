package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty

/** A text control of the UI shared with the client: the client shows its text. */
class BeTextControl(val text: IProperty<String>) : BeControl()
