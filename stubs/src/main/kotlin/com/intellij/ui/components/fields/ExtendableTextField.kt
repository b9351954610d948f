// Stand-in for the IDE platform's text field that can carry extensions (icons at its ends): a Swing
// text field.
package com.intellij.ui.components.fields

import javax.swing.JTextField

open class ExtendableTextField : JTextField()
