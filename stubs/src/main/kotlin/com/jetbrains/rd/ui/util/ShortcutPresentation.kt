// Stand-in for the rd UI's text of shortcuts: each keystroke of a shortcut set as the user reads it.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.InputEvent
import java.awt.event.KeyEvent

fun ShortcutSet.getStringPresentation(): List<String> = keyStrokes.map {
  listOfNotNull(InputEvent.getModifiersExText(it.modifiers).takeIf(String::isNotEmpty), KeyEvent.getKeyText(it.keyCode)).joinToString("+")
}
