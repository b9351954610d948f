package com.jetbrains.rd.ide.model

/** The id under which host and client name one file of the host on the protocol: the host's own number of the file. */
data class RdFileId(val id: Int)
