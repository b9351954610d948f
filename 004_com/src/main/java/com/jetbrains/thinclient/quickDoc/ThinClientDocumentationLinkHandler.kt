package com.jetbrains.thinclient.quickDoc

import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import kotlinx.coroutines.runBlocking

/** Follows the links of the host's quick documentation: the host tells where each leads. */
class ThinClientDocumentationLinkHandler : DocumentationLinkHandler {
  override fun resolveLink(target: DocumentationTarget, url: String): LinkResolveResult? {
    if (target !is ThinClientDocumentationTarget) return null
    return runBlocking(block = ThinClientDocumentationLinkHandlerResolveLinkClosure(target, url))
  }
}
