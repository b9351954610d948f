// Stand-in for the IDE platform's machine id source of the usage statistics: it gives an id that doesn't show the one it
// was made from.
package com.intellij.internal.statistic.eventLog.fus

import java.security.MessageDigest

object MachineIdManager {
  /** A one-way digest of [machineId]; `null` when there is no id to make it from. */
  fun getAnonymizedMachineId(machineId: String): String? {
    if (machineId.isEmpty()) return null
    return MessageDigest.getInstance("SHA-256").digest(machineId.toByteArray()).joinToString("") { "%02x".format(it) }
  }
}
