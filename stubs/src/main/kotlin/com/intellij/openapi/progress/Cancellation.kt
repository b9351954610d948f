// Stand-in for the IDE platform's cancellation sections: the stand-in cancels nothing from outside, so every section runs
// to its end and leaving one has nothing to undo.
package com.intellij.openapi.progress

object Cancellation {
  /** Enters a non-cancellable section, left when the token is closed. */
  @JvmStatic
  fun withNonCancelableSection(): AutoCloseable = AutoCloseable {}
}
