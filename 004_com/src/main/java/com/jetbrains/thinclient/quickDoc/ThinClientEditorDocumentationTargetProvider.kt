package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.getTextControlId

/** Gives the documentation targets of the project's editors that show the host's text controls: the host documents them. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) : Disposable {
  private val providerLifetime = LifetimeDefinition()
  private var currentLifetime: LifetimeDefinition? = null

  /** The lifetime of the next quick documentation; taking it ends the one before, so only the latest session stays open. */
  val nextLifetime: Lifetime
    get() = synchronized(this) {
      currentLifetime?.terminate()
      providerLifetime.createNested().also { currentLifetime = it }
    }

  /** The target at [offset] of [editor], which the host documents; none for an editor that shows no host's text control. */
  fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget> {
    val editorId = editor.getTextControlId() ?: return emptyList()
    return listOf(ThinClientDocumentationTarget(this, editorId, offset))
  }

  override fun dispose() {
    providerLifetime.terminate()
  }
}
