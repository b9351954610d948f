package com.jetbrains.rdserver.internal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.startup.StartupManager
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive

/**
 * Monitor for write locks. Looking for application write locks and fires write lock request to frontend side if write lock appeared
 */
internal class BackendWriteLocksMonitor(val session: ClientProjectSession) : LifetimedService() {
    init {
        val project = session.project
        StartupManager.getInstance(project).runWhenProjectIsInitialized {
            val flags = WriteActionListener.flags()
            // No listener is registered when the flags are unavailable
            if (flags == null)
                return@runWhenProjectIsInitialized

            if (serviceLifetime.isNotAlive)
                return@runWhenProjectIsInitialized

            application.addApplicationListener(WriteActionListener(this), this)
        }
    }
}
