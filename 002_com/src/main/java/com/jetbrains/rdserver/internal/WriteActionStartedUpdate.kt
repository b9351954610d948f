/*
 * Reports buffered write-lock holders to the frontend as one update. It sends the listener's
 * unique holder values and holder sequence in a WriteLockInfo through the session's protocol
 * model, then empties both collections.
 */
package com.jetbrains.rdserver.internal

import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel

/**
 * Process pending write lock events, send it to Frontend and clear it's state
 */
internal class WriteActionStartedUpdate(private val monitor: BackendWriteLocksMonitor,
                                        private val listener: WriteActionListener
) : Update(updateName) {
    companion object{
        private val updateName = "".intern()
    }
    override fun run() {
        val flags = WriteActionListener.flags()
        // The lifetime check applies only when the flags are available.
        if (flags != null) {
            if (monitor.serviceLifetime.isNotAlive)
                return
        }
        monitor.session.protocolModel.writeLockAcquired.fire(WriteLockInfo(listener.uniqueHoldersMap.values.toList(), listener.holdersSequence))
        // Clearing after firing means the next run reports only holders recorded since this one.
        listener.uniqueHoldersMap.clear()
        listener.holdersSequence.clear()
    }
}
