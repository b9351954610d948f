// Stand-in for the IDE platform's bridge of distributed tests: what a test running across host and client asks of the
// side that it runs on.
package com.intellij.remoteDev.tests

interface DistributedTestBridge {
  /** Returns once the events sent over the protocols of this side have been handled by the other side. */
  suspend fun syncProtocolEvents()
}
