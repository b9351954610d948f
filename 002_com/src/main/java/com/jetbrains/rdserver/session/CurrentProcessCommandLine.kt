/*
 * Suspending wrapper that looks up process info for the current OS by the stored index.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil

internal class CurrentProcessCommandLine(private val index: Int) {

  suspend operator fun invoke(): String {
    // A null command line becomes an empty string.
    return ProcessInfoUtil.getForCurrentOs().get(index.toLong()).commandLine ?: ""
  }
}
