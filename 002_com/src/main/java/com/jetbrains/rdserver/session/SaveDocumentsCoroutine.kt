/*
 * Suspending helper that saves all unsaved documents.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.fileEditor.FileDocumentManager

/**
 * Сохраняет все документы.
 */
private class SaveDocumentsCoroutine {
    suspend fun saveAllDocuments2() {
        // Saving documents requires write access on the UI thread, which edtWriteAction provides.
        edtWriteAction {
            FileDocumentManager.getInstance().saveAllDocuments()
        }
    }
}
