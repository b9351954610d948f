// Stand-in for the IDE platform's editor colour scheme, known by its name.
package com.intellij.openapi.editor.colors

interface EditorColorsScheme {
  val name: String
}
