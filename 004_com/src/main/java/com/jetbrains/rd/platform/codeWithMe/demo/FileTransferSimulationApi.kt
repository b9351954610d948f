package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.components.service

/** What the frontend's file transfer simulation asks of the other side: a transfer of a file of a size. */
interface FileTransferSimulationApi {
  /** Starts the transfer of [fileName], [fileSize] bytes long. What [flag] chooses no file shows; the frontend passes false. */
  suspend fun launchTransfer(flag: Boolean, fileName: String, fileSize: Long)

  companion object {
    fun getInstance(): FileTransferSimulationApi = service()
  }
}
