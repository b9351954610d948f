package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.intentions.toRd

// Computes the custom preview of a lookup item and converts it to its protocol model
internal class BackendClientLookupManagerListenerBindLookupModelClosure(
  val session: ClientProjectSession,
  val editor: Editor,
  val lookup: LookupImpl,
) : suspend (Lifetime, Int) -> RdIntentionPreviewInfo? {
  override suspend fun invoke(lifetime: Lifetime, index: Int): RdIntentionPreviewInfo? =
    getCustomPreview(lifetime, session, editor, lookup, index)?.toRd()
}
