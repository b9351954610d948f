package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** A request for the breadcrumbs at [offset] of a text control. */
data class CrumbSession(val offset: Int, val revision: Int)

/** An action offered beside a breadcrumb, carried out on the backend. */
class CrumbAction(val name: String) {
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall()
}

/** The Swing event that started a crumb's action, as the backend gets it. */
data class CrumbActionEvent(val id: Int, val actionCommand: String?, val `when`: Long, val modifiers: Int)
