package com.jetbrains.rdserver.document

/** The host of the documents shared with the clients. */
class BackendDocumentHost {
  companion object {
    // steers only the obfuscator's branches of its callers; nothing sets it
    private var documentIds: Array<*>? = null

    @JvmStatic
    fun documentIds(): Array<*>? = documentIds
  }
}
