/*
 * Customizers return a termination action or null; holder exposes the extension point.
 */
package com.jetbrains.thinclient.termination

interface TerminationActionCustomizer {
  suspend fun getTerminationActionSuspending() : TerminationAction?

  companion object {
    val holder = TerminationCustomizerPoint
  }
}
