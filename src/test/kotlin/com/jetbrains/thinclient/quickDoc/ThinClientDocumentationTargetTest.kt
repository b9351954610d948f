package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocHostModel
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdclient.document.TEXT_CONTROL_ID
import com.jetbrains.rdclient.services.IdeBackend
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class ThinClientDocumentationTargetTest : HostApplicationTest() {
  private lateinit var project: Project
  private lateinit var hostModel: QuickDocHostModel
  private val lifetime = clientLifetime
  private val requests = CopyOnWriteArrayList<SessionRequest>()
  private val editor = EditorImpl(DocumentImpl("", false))

  @BeforeEach
  fun shareProject(@TempDir folder: Path) {
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val protocol = IdeBackend.getInstance(project).protocol
    val solution = Solution(lifetime, protocol)
    protocol.solutionModel.solutions[project.rdProjectId.value] = solution
    hostModel = solution.quickDocHostModel
    editor.putUserData(TEXT_CONTROL_ID, TextControlId(RdDocumentId(1), 7))
  }

  private fun targetAt(offset: Int): DocumentationTarget =
    project.service<ThinClientEditorDocumentationTargetProvider>().documentationTargets(editor, offset).single()

  private fun html(target: DocumentationTarget): String? =
    runBlocking { (target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()?.html }

  @Test
  fun `the documentation at an editor's offset comes from the host, and its links lead where the host says`() {
    hostModel.startQuickDocSession.set { request: SessionRequest ->
      requests.add(request)
      QuickDocSession(QuickDocElementInfo("Main.kt", null, "<b>main</b>")).apply {
        fetchInfoByLink.set { url: String -> QuickDocElementInfo("Util.kt", null, "<i>$url</i>") }
      }
    }
    val target = targetAt(42)
    assertEquals("<b>main</b>", html(target))
    assertEquals(listOf(SessionRequest(TextControlId(RdDocumentId(1), 7), 42)), requests)
    assertEquals("Main.kt", target.computePresentation().getLocationText())

    val handler = DocumentationLinkHandler.EP_NAME.extensionList.filterIsInstance<ThinClientDocumentationLinkHandler>().single()
    val linked = handler.resolveLink(target, "psi_element://util")!!.target
    assertEquals("<i>psi_element://util</i>", html(linked))
    assertEquals("Util.kt", linked.computePresentation().getLocationText())
    assertEquals(1, requests.size)
  }

  @Test
  fun `an offset that the host has nothing to document at shows no documentation`() {
    hostModel.startQuickDocSession.set { request: SessionRequest -> requests.add(request); null }
    assertNull(html(targetAt(3)))
    assertEquals(listOf(SessionRequest(TextControlId(RdDocumentId(1), 7), 3)), requests)
  }

  @Test
  fun `a newer documentation ends the one before, which then shows nothing`() {
    hostModel.startQuickDocSession.set { request: SessionRequest ->
      requests.add(request)
      QuickDocSession(QuickDocElementInfo(null, null, "at ${request.offset}"))
    }
    val first = targetAt(1)
    assertEquals("at 1", html(first))
    assertEquals("at 2", html(targetAt(2)))
    assertNull(html(first))
    assertNull(DocumentationLinkHandler.EP_NAME.extensionList.filterIsInstance<ThinClientDocumentationLinkHandler>().single().resolveLink(first, "psi_element://util"))
    assertEquals(listOf(1, 2), requests.map { it.offset })
  }
}
