/*
 * Suspend closure that sets a CrumbSession for a stored offset on the editor's text control model,
 * doing nothing when the model is absent.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.getCrumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.getTextControlModel
import kotlinx.coroutines.CoroutineScope

internal class ThinClientBreadcrumbsCollectorComputeCrumbsClosure1x1(private val editor: Editor, private val offset: Int)
  : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val textControlModel = editor.getTextControlModel() ?: return
    // The session's second argument is always 0, and nothing is set when there is no crumbs
    // session.
    textControlModel.getCrumbsSession()?.set(CrumbSession(offset, 0))
  }
}
