// Stand-in for the rd UI framework's views on the client: the Swing component that shows a control of the shared UI and
// follows its changes while a lifetime lives.
package com.jetbrains.rd.ui.bindable.views

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BePanel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

fun BeControl.createView(lifetime: Lifetime): JComponent {
  val view = when (this) {
    is BeLabel -> JLabel().also { label -> text.advise(lifetime) { label.text = it } }
    is BePanel -> JPanel().also { panel -> children.forEach { panel.add(it.createView(lifetime)) } }
    else -> throw IllegalArgumentException("no view shows ${javaClass.name}")
  }
  enabled.advise(lifetime) { view.isEnabled = it }
  return view
}
