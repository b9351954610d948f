// Stand-in for the rd UI framework's DSL texts: the text that a control of the shared UI shows for a string; the stand-in's
// controls show a string as it is.
package com.jetbrains.rd.ui.bedsl.dsl

fun String.getText(): String = this
