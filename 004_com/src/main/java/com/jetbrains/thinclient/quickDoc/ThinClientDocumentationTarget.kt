/*
 * Shows quick documentation in the thin client by asking the host, through the project's protocol
 * model, for a quick-doc session at an editor offset. The session is started once, on first need,
 * and shared; its initial element info feeds both the HTML documentation and the location shown in
 * the presentation. Following a link reuses the same session and lifetime and yields a new target
 * preset with that link's info.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ThinClientDocumentationTarget internal constructor(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Read from the provider only on first access, and only when no initial lifetime was passed in.
   */
  private val newLifetime by lazy { provider.nextLifetime }

  val lifetime: Lifetime
    get() = initialLifetime ?: newLifetime

  /**
   * The target is its own pointer, so dereferencing returns this same instance with its session
   * state.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> {
    return this
  }

  override fun dereference(): ThinClientDocumentationTarget {
    return this
  }

  /**
   * LAZY start means the host request runs on the first await only, and later awaits share the
   * same result. Storing the initial info here lets the presentation show location data once the
   * session exists.
   */
  private val quickDocSessionAsync = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    val quickDocHostModel = provider.project.frontendProjectSession.protocolModel.quickDocHostModel
    val session = quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
    computedQuickDocInfo = session?.initialInfo
    return@async session
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Checked before awaiting, so a terminated lifetime never starts a host session.
    if (lifetime.isNotAlive) return null
    // Targets built by resolveLink carry their session in, which skips the lazy request.
    val session = initialSession ?: quickDocSessionAsync.await()
    return session
  }

  /**
   * Null until the lazy session completes, so the presentation may show no location before then.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    if (initialElementInfo != null) return initialElementInfo
    val session = tryGetOrCreateQuickDocSession() ?: return null
    return session.initialInfo
  }


  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      private val bundleKey: String = ""

      override fun getBackgroundColor(): Color? {
        return null
      }

      override fun getIcon(): Icon? {
        return null
      }

      override fun getPresentableText(): String {
        return PlatformFrontendSplitBundle.message(bundleKey)
      }

      override fun getPresentableTextAttributes(): TextAttributes? {
        return null
      }

      override fun getContainerText(): String? {
        return null
      }

      override fun getContainerTextAttributes(): TextAttributes? {
        return null
      }

      override fun getLocationText(): String? {
        // Preset info from a resolved link wins over the info captured from the session.
        return (initialElementInfo ?: computedQuickDocInfo)?.locationText
      }

      override fun getLocationIcon(): Icon? {
        val info = initialElementInfo ?: computedQuickDocInfo ?: return null
        return info.locationIcon?.fromModel()
      }
    }
  }

  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      // Any missing step (no session, no description, no highlighted result) gives null instead of
      // documentation.
      val info = tryGetOrCreateQuickDocElementInfo() ?: return@asyncDocumentation null
      val description = info.descriptionHtml ?: return@asyncDocumentation null
      val docs = RichTextHtmlUtils.highlightAttributedParts(description) ?: return@asyncDocumentation null
      DocumentationResult.documentation(docs)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    // Passing the current lifetime and session keeps the new target on the same host session, and
    // the fetched info becomes its preset element info.
    val target = ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, info)
    return LinkResolveResult.resolvedTarget(target)
  }
}
