// Stand-in for the IDE platform's runInEdt: runs the code on the event thread, at once when called there.
package com.intellij.openapi.application

import java.awt.EventQueue

fun runInEdt(runnable: () -> Unit) {
  if (EventQueue.isDispatchThread()) runnable() else EventQueue.invokeLater(runnable)
}
