// Stand-in for the IDE platform's key that names a set of text attributes (a colour scheme entry).
package com.intellij.openapi.editor.colors

class TextAttributesKey(val externalName: String) {
  override fun toString(): String = externalName
}
