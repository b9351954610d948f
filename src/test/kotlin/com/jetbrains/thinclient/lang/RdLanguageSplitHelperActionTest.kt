/*
 * Runs the action registered as "RdLanguageSplitHelperAction" on the event thread for a fresh
 * project, answering its choice dialogs from AnsweredDialogs.choices in order, and inspects what
 * it offered and showed. The first answer picks a frontend plug-in and the second picks the host's
 * part. AnsweredDialogs.offered records each list of choices offered, and
 * ShownDialogWrappers.shown records the dialogs shown. The shown dialog's content holds scroll
 * panes over two tables: modules by side, then extensions by point.
 */
package com.jetbrains.thinclient.lang

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.ShownDialogWrappers
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.thinclient.unattendedHost.AnsweredDialogs
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JScrollPane
import javax.swing.JTable

class RdLanguageSplitHelperActionTest : HostApplicationTest() {
  @TempDir
  lateinit var folder: Path

  @BeforeEach
  @AfterEach
  fun forgetDialogs() {
    // These lists are shared by every test, so they are emptied both before and after each one.
    AnsweredDialogs.choices.clear()
    AnsweredDialogs.offered.clear()
    ShownDialogWrappers.shown.clear()
  }

  private fun perform() {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val action = ActionManager.getInstance().getAction("RdLanguageSplitHelperAction")!!
    onEdt { action.actionPerformed(AnActionEvent(project)) }
  }

  /**
   * Reads every cell through getValueAt into one list per row, with values in column order.
   */
  private fun rows(table: JTable) = (0 until table.rowCount).map { row -> (0 until table.columnCount).map { table.getValueAt(row, it) } }

  @Test
  fun `the modules and extensions of a plug-in's frontend part and of the host's part are shown, by side and by point`() {
    AnsweredDialogs.choices.addAll(listOf("thin-client", "host"))
    perform()

    waitFor { ShownDialogWrappers.shown.isNotEmpty() }
    // The second list offered is the one the "host" answer was taken from.
    assertTrue("host" in AnsweredDialogs.offered[1])
    val dialog = ShownDialogWrappers.shown.single()
    assertTrue("thin-client" in dialog.title && "host" in dialog.title, dialog.title)
    // Every content component is cast to a scroll pane over a table; any other component fails the
    // test with a ClassCastException.
    val tables = dialog.contentPanel!!.components.map { (it as JScrollPane).viewport.view as JTable }
    // One row per module: its name, then its side, FE for the frontend part and BE for the host's.
    assertEquals(listOf(listOf("thin-client", ModuleType.FE), listOf("host", ModuleType.BE)), rows(tables[0]))

    val extensions = rows(tables[1])
    // Column 0 holds the extension point name, and the rows must already be sorted by it.
    assertEquals(extensions.map { it[0] as String }.sorted(), extensions.map { it[0] })
    val services = extensions.filter { it[0] == "com.intellij.applicationService" }
    // Column 2 is the side: application services appear for both.
    assertEquals(setOf(ModuleType.FE, ModuleType.BE), services.map { it[2] }.toSet())
    // Column 1 is a list joined with ", ". Its lengths must not grow down the table, so counts of
    // [5, 2] pass and [2, 5] fail.
    val counts = services.map { (it[1] as String).split(", ").size }
    assertEquals(counts.sortedDescending(), counts)
  }

  @Test
  fun `a frontend plug-in that isn't loaded asks nothing of the host and shows nothing`() {
    AnsweredDialogs.choices.addAll(listOf("no-such-plugin", "host"))
    perform()

    // Only one choice list was offered, so the "host" answer was never taken and no dialog was
    // shown.
    assertEquals(1, AnsweredDialogs.offered.size)
    assertTrue(ShownDialogWrappers.shown.isEmpty())
  }
}
