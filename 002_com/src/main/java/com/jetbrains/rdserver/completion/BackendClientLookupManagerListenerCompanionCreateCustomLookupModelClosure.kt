package com.jetbrains.rdserver.completion

import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.util.lifetime.Lifetime

// Lookup model without a custom preview: always answers with no preview
internal class BackendClientLookupManagerListenerCompanionCreateCustomLookupModelClosure : suspend (Lifetime, Int) -> RdIntentionPreviewInfo? {
  override suspend fun invoke(lifetime: Lifetime, index: Int): RdIntentionPreviewInfo? = null
}
