// Stand-in for the IDE platform's manager of the documents of files: each file's document is made once from the file's text
// on disk. The stand-in's documents are texts that never change, so none of them waits to be saved.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.vfs.VirtualFile
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@Service
class FileDocumentManager {
  private val documents = ConcurrentHashMap<VirtualFile, Document>()

  /** Writes each changed document to its file; the stand-in's documents never change, so it writes none. */
  fun saveAllDocuments() {}

  /** The document of [file], or null when the file can't be read. */
  fun getDocument(file: VirtualFile): Document? =
    documents[file] ?: runCatching { File(file.path).readText() }.getOrNull()?.let { documents.computeIfAbsent(file) { _ -> DocumentImpl(it, false) } }

  /** The file whose document [document] is, or null when it is no file's. */
  fun getFile(document: Document): VirtualFile? = documents.entries.firstOrNull { it.value === document }?.key

  companion object {
    @JvmStatic
    fun getInstance(): FileDocumentManager = ApplicationManager.getApplication().getService(FileDocumentManager::class.java)
  }
}
