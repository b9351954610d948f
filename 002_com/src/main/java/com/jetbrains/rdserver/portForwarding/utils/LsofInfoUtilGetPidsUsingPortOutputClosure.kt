/*
 * Wraps a fixed command string as a suspend function of a CoroutineScope that returns
 * LsofInfoUtil.getOutputInOneMinute's string for that command.
 */
package com.jetbrains.rdserver.portForwarding.utils

import kotlinx.coroutines.CoroutineScope

internal class LsofInfoUtilGetPidsUsingPortOutputClosure(private val command: String) : suspend (CoroutineScope) -> String {
  override suspend operator fun invoke(cs: CoroutineScope): String {
    // The scope argument goes unused here; only the command given at construction is passed on.
    return LsofInfoUtil.getOutputInOneMinute(command)
  }
}
