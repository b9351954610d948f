// Stand-in for the IDE platform's kinds of editors.
package com.intellij.openapi.editor

enum class EditorKind { MAIN_EDITOR, DIFF }
