// Stand-in for the IDE platform's listener of the binding between documents and files: told on the application's message
// bus when a document gets bound to a file, unbound from one or moved from one file to another.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic

interface FileDocumentBindingListener {
  /** [document] was bound to [file] (null: to none) instead of [oldFile] (null: none). */
  fun fileDocumentBindingChanged(document: Document, oldFile: VirtualFile?, file: VirtualFile?)

  companion object {
    @JvmField
    val TOPIC: Topic<FileDocumentBindingListener> = Topic(FileDocumentBindingListener::class.java)
  }
}
