/*
 * Suspending wrapper that returns the process IDs LsofInfoUtil reports as using the stored port.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil

internal class PidsUsingPortFetcher(private val port: Int) {

  suspend operator fun invoke(): List<Int> {
    return LsofInfoUtil.getPidsUsingPort(port)
  }
}
