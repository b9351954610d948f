// Stand-in for the IDE platform's scroll pane: a Swing scroll pane around a component.
package com.intellij.ui.components

import java.awt.Component
import javax.swing.JScrollPane

open class JBScrollPane @JvmOverloads constructor(view: Component? = null) : JScrollPane(view)
