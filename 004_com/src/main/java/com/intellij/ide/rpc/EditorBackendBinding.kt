package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager

/** Whether this editor shows the document of a file, which the backend has too; a document of no file lives on the client alone. */
fun Editor.shouldBindToBackend(): Boolean = FileDocumentManager.getInstance().getFile(document) != null
