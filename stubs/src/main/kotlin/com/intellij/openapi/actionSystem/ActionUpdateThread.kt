// Stand-in for the IDE platform's choice of the thread that an action's update runs on.
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread {
  /** A background thread. */
  BGT,

  /** The event thread. */
  EDT,
}
