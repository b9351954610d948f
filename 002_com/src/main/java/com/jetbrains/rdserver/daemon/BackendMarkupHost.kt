package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

/**
 * The markup (highlighters) of the documents and editors shown to a client, each kept by a contributor that can send it again.
 * Nothing in this source contributes markup (the host's highlighting is not in it), so no document or editor has a contributor.
 */
class BackendMarkupHost private constructor() {
  /** Keeps the markup of one document or editor in step with the client. */
  interface MarkupContributor {
    /** Sends the whole markup to the client again. */
    fun recoverMarkupState()
  }

  fun getContributor(document: Document, project: Project): MarkupContributor? = null

  fun getContributor(editor: Editor): MarkupContributor? = null

  companion object {
    private val instance = BackendMarkupHost()

    @Suppress("UNUSED_PARAMETER")
    fun getInstance(session: ClientAppSession): BackendMarkupHost = instance
  }
}
