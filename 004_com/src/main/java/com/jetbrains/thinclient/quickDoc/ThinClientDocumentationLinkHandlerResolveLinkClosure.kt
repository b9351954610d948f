/*
 * Packages a documentation target and a URL as a suspending function value that resolves the URL
 * as a link when invoked.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import kotlinx.coroutines.CoroutineScope

internal class ThinClientDocumentationLinkHandlerResolveLinkClosure(
    private val target: DocumentationTarget,
    private val url: String
) : suspend (CoroutineScope) -> LinkResolveResult? {

    // Resolves the link through the thin client documentation target
    override suspend fun invoke(scope: CoroutineScope): LinkResolveResult? {
        // Invoking this throws ClassCastException unless the target is a
        // ThinClientDocumentationTarget; the scope argument is not used.
        return (target as ThinClientDocumentationTarget).resolveLink(url)
    }
}
