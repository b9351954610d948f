/*
 * Termination actions pair a message with a suspending step run after termination.
 */
package com.jetbrains.thinclient.termination

interface TerminationAction {
  val message: String

  suspend fun runAfterTermination()
}
