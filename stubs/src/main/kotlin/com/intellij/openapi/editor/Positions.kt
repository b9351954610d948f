// Stand-in for the IDE platform's editor positions: a line and column in the document (logical) or on screen (visual),
// leaning towards the character after them when [leansForward] / [leansRight].
package com.intellij.openapi.editor

data class LogicalPosition(val line: Int, val column: Int, val leansForward: Boolean = false)

data class VisualPosition(val line: Int, val column: Int, val leansRight: Boolean = false)
