/*
 * Lets distributed tests sync protocol events on the backend by asking the test host of each
 * remote client session to sync its own events.
 */
package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.remoteDev.tests.DistributedTestBridge
import com.intellij.util.application
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class BackendDistributedTestBridge : DistributedTestBridge {
    override suspend fun syncProtocolEvents() {
        // Only sessions matching ClientKind.REMOTE reach this block, and each gets its own
        // BackendDistributedTestHost looked up per session.
        ClientSessionsUtil.forEachSessionSuspending(application, ClientKind.REMOTE) { session ->
            BackendDistributedTestHost.getInstance(session).syncProtocolEvents()
        }
    }
}
