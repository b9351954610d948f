// Stand-in for the IDE platform's panel: a Swing panel.
package com.intellij.ui.components

import java.awt.FlowLayout
import java.awt.LayoutManager
import javax.swing.JPanel

open class JBPanel<T : JBPanel<T>> @JvmOverloads constructor(layout: LayoutManager? = FlowLayout()) : JPanel(layout)
