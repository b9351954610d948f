// Stand-in for the IDE platform's manager of the documents of files: saves the documents whose text was changed. The
// stand-in's documents are texts that never change, so none of them waits to be saved.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

@Service
class FileDocumentManager {
  /** Writes each changed document to its file; the stand-in's documents never change, so it writes none. */
  fun saveAllDocuments() {}

  companion object {
    @JvmStatic
    fun getInstance(): FileDocumentManager = ApplicationManager.getApplication().getService(FileDocumentManager::class.java)
  }
}
