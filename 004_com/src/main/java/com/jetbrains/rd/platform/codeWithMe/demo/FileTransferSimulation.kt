package com.jetbrains.rd.platform.codeWithMe.demo

import java.io.File
import java.io.RandomAccessFile

/** Helpers of the file transfer simulation. */
object FileTransferSimulation {
  /** A new temporary file of [fileSize] bytes to transfer. */
  fun generateTestFile(fileSize: Long): File =
    File.createTempFile("transfer", ".bin").also { file -> RandomAccessFile(file, "rw").use { it.setLength(fileSize) } }
}
