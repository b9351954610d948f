// Stand-in for the IDE platform's "select in" target: a view (a project view pane, a tool window) that
// selects in itself what a context names.
package com.intellij.ide

interface SelectInTarget {
  fun selectIn(context: SelectInContext, requestFocus: Boolean)
}
