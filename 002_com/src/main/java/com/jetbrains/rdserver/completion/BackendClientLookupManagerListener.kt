package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.ide.model.popups.RdLookupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive

/** Shows the client of [session] the completion lookups of its editors in the project (one per remote client, client="remote"). */
class BackendClientLookupManagerListener(private val session: ClientProjectSession) {
  /** Binds [model] to [lookup], shown in [editor]: the client's call for an item's preview is answered from the item. */
  fun bindLookupModel(editor: Editor, lookup: LookupImpl, model: RdLookupModel) {
    model.getCustomPreview.set(BackendClientLookupManagerListenerBindLookupModelClosure(session, editor, lookup))
  }

  companion object {
    /** The model of a lookup that is none of the host's own: it has no previews. */
    fun createCustomLookupModel(): RdLookupModel =
      RdLookupModel().apply { getCustomPreview.set(BackendClientLookupManagerListenerCompanionCreateCustomLookupModelClosure()) }
  }
}

/** The preview of [lookup]'s item at [index], or null when there is none or the call, the editor or the project has ended. */
internal suspend fun getCustomPreview(lifetime: Lifetime, session: ClientProjectSession, editor: Editor, lookup: LookupImpl, index: Int): IntentionPreviewInfo? {
  if (lifetime.isNotAlive || editor.isDisposed || session.project.isDisposed) return null
  return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) { lookup.items.getOrNull(index)?.preview }
}
