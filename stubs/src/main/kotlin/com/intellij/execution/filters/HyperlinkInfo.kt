// Stand-in for the IDE platform's console hyperlink: where a link that a filter found leads.
package com.intellij.execution.filters

import com.intellij.openapi.project.Project

interface HyperlinkInfo {
  fun navigate(project: Project)

  /** Whether the link counts in the navigation between the links of the console. */
  fun includeInOccurenceNavigation(): Boolean = true
}
