package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rdclient.document.TEXT_CONTROL_MODEL
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.event.ActionEvent
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class ThinClientBreadcrumbsCollectorTest : HostApplicationTest() {
  private lateinit var project: Project
  private lateinit var collector: ThinClientBreadcrumbsCollector

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    collector = project.service<ThinClientBreadcrumbsCollector>()
  }

  @Test
  fun `the crumbs at an offset are asked of the backend's text control, and a crumb's action runs there`() {
    val model = TextControlModel()
    val editor = EditorImpl(DocumentImpl("", false))
    editor.putUserData(TEXT_CONTROL_MODEL, model)
    collector.computeCrumbs(editor, 42)
    waitFor { model.crumbsSession.value != null }
    assertEquals(CrumbSession(42, 0), model.crumbsSession.value)

    val action = CrumbAction("Copy")
    val executed = CopyOnWriteArrayList<CrumbActionEvent>()
    action.actionExecute.set { event: CrumbActionEvent -> executed.add(event); Unit }
    val crumb = ThinClientBreadcrumbsCollector.RdCrumb(project, "main", listOf(action))
    val swingAction = crumb.getContextActions().single()
    assertEquals("Copy", swingAction.getValue(javax.swing.Action.NAME))
    swingAction.actionPerformed(null)
    swingAction.actionPerformed(ActionEvent(this, ActionEvent.ACTION_PERFORMED, "copy", 0L, ActionEvent.SHIFT_MASK))
    waitFor { executed.isNotEmpty() }
    assertEquals(listOf(CrumbActionEvent(ActionEvent.ACTION_PERFORMED, "copy", 0, ActionEvent.SHIFT_MASK)), executed)
  }
}
