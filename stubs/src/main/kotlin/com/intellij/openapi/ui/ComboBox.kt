// Stand-in for the IDE platform's combo box: a Swing combo box of the given items.
package com.intellij.openapi.ui

import javax.swing.JComboBox

class ComboBox<T>(items: Array<T>) : JComboBox<T>(items)
