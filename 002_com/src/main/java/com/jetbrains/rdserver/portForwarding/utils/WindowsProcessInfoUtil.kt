/*
 * Fetches Windows process details through WinProcessInfo and maps them into ProcessInfo.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.community.wintools.WinProcessInfo
import com.intellij.openapi.diagnostic.Logger

object WindowsProcessInfoUtil : ProcessInfoUtil {
    override fun get(pid: Long): ProcessInfoUtil.ProcessInfo {
        return WinProcessInfo.get(pid)
            .getOrElse{
                // On failure, it logs a warning and returns the shared all-null missingProcessInfo
                // from get itself instead of throwing.
                Logger.getInstance(WindowsProcessInfoUtil::class.java).warn(it)
                return ProcessInfoUtil.missingProcessInfo
            }
            .let {
                ProcessInfoUtil.ProcessInfo(it.pid, it.commandLine, it.executable, it.parentId)
            }
    }
}
