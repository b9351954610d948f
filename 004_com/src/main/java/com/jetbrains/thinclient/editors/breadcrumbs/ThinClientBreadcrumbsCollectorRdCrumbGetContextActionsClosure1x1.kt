/*
 * Swing action that forwards a performed UI event to a CrumbAction's actionExecute call, scoped to
 * the crumb's project lifetime.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.lifetime
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

class ThinClientBreadcrumbsCollectorRdCrumbGetContextActionsClosure1x1(private val action: CrumbAction, private val crumb: ThinClientBreadcrumbsCollector.RdCrumb, name: String)
  : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    // A null event is ignored, so nothing is started.
    e ?: return
    // Copies the event id, command and modifiers into CrumbActionEvent, passing 0 as the third
    // argument.
    action.actionExecute.start(crumb.project.lifetime, CrumbActionEvent(e.id, e.actionCommand, 0, e.modifiers))
  }
}
