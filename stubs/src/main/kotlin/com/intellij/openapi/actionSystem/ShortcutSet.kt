// Stand-in for the IDE platform's shortcut sets: the keystrokes that run an action.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

class ShortcutSet(vararg val keyStrokes: KeyStroke)
