package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFileWithId
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId

/** This file's id on the protocol of the client of [session] (the host's own number of the file), or null when it has none. */
@Suppress("UNUSED_PARAMETER")
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = (this as? VirtualFileWithId)?.let { RdFileId(it.id) }
