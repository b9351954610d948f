package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.FileTransmissionRequest

/** The files of the dragged nodes, each sent to the client as the file transmission that it names. */
class RdProjectViewToClientFsDndResult(val files: List<FileTransmissionRequest>) : AbstractRdProjectViewDndResult()
