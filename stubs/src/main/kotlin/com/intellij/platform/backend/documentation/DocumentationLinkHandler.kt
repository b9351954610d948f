// Stand-in for the IDE platform's documentation link handlers: the extensions asked where a link in a target's documentation leads.
package com.intellij.platform.backend.documentation

import com.intellij.openapi.extensions.ExtensionPointName

interface DocumentationLinkHandler {
  /** Where [url] in the documentation of [target] leads, or null when this handler doesn't know the link. */
  fun resolveLink(target: DocumentationTarget, url: String): LinkResolveResult? = null

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<DocumentationLinkHandler> = ExtensionPointName.create("com.intellij.platform.backend.documentation.linkHandler")
  }
}
