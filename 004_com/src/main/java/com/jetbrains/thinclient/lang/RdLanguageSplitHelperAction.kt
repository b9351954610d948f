/*
 * Lets a user pick a plug-in loaded on this frontend and a plug-in id reported by the host over
 * RdLanguageSplitRpc, then shows how their modules and extensions are split. actionPerformed runs
 * both choice dialogs on the calling thread and fetches the host ids under a modal progress. It
 * then hands off to a closure launched on a project service's scope. That closure collects the
 * data and opens InfoDialog, whose center panel sorts it with the two then-by comparators.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.Messages
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.ui.ScrollPaneFactory
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.GridLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.table.DefaultTableModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val logger = Logger.getInstance(RdLanguageSplitHelperAction::class.java)

/** Shows how a language plug-in is split between this frontend and the host: the modules and extensions of each part. */
internal class RdLanguageSplitHelperAction : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // Without a project there is no service scope to launch on and no parent for the dialogs, so
    // the action does nothing.
    val project = e.project ?: return
    val plugins = PluginManagerCore.getPlugins()
    // The user may type an id as well as choose one; cancelling returns null and ends the action.
    val frontendPluginId = Messages.showEditableChooseDialog(PlatformFrontendSplitBundle.message("language.split.helper.frontend.plugin"),
                                                             PlatformFrontendSplitBundle.message("language.split.helper.title"), null,
                                                             plugins.map { it.pluginId.idString }.toTypedArray(), null) ?: return
    // A typed id matching no loaded plug-in is only logged, because the closure needs the
    // descriptor, not just the id.
    val frontendPlugin = plugins.find { it.pluginId.idString == frontendPluginId }
    if (frontendPlugin == null) {
      logger.warn("no frontend plug-in $frontendPluginId")
      return
    }
    // The RPC call blocks this thread behind a modal progress dialog until the id list arrives.
    val backendPluginIds = runWithModalProgressBlocking(project, PlatformFrontendSplitBundle.message("language.split.helper.title")) {
      service<RdLanguageSplitRpc>().getPluginIdList()
    }
    // The frontend id is the initial value; a typed id that is not in the list is passed on
    // unchanged.
    val backendPluginId = Messages.showEditableChooseDialog(PlatformFrontendSplitBundle.message("language.split.helper.backend.plugin"),
                                                            PlatformFrontendSplitBundle.message("language.split.helper.title"), null,
                                                            backendPluginIds.toTypedArray(), frontendPluginId) ?: return
    // The collecting and the dialog run in a coroutine tied to the project's lifetime rather than
    // inside this handler.
    project.service<Scope>().cs.launch(block = RdLanguageSplitHelperActionActionPerformedClosure(frontendPlugin, backendPluginId, project))
  }

  // Project-level service that only holds the coroutine scope the platform supplies to its
  // constructor.
  @Service(Service.Level.PROJECT)
  internal class Scope(val cs: CoroutineScope)

  /** The modules of both parts, by side and name, and the extensions that they register, by point and most implementations first. */
  class InfoDialog(project: Project, private val modulesInfo: ModulesInfo, frontendPluginId: String, backendPluginId: String)
    : DialogWrapper(project) {
    init {
      title = PlatformFrontendSplitBundle.message("language.split.helper.info.title", frontendPluginId, backendPluginId)
      // init() comes after the title is set, since DialogWrapper builds its content, including
      // createCenterPanel, when init() runs.
      init()
    }

    override fun createCenterPanel(): JComponent {
      val modules = modulesInfo.modules.sortedWith(
        RdLanguageSplitHelperActionInfoDialogCreateCenterPanelInlinedThenByClosure(compareBy<ModuleInfo> { it.moduleType }))
      // Each row is an Object array whose cell order must match the column keys passed to table
      // below.
      val moduleRows = modules.map { arrayOf<Any>(it.moduleName, it.moduleType) }
      val extensions = modulesInfo.extensions.sortedWith(
        RdLanguageSplitHelperActionInfoDialogCreateCenterPanelLambdaInlinedThenByClosure2x3x1(compareBy<ExtensionInfo> { it.extensionPointName }))
      // Implementations are joined into one comma-separated cell, giving one row per
      // ExtensionInfo.
      val extensionRows = extensions.map { arrayOf<Any>(it.extensionPointName, it.implementationList.joinToString(), it.moduleType) }
      // A two-row, one-column grid splits the height evenly between the module table and the
      // extension table.
      return JPanel(GridLayout(2, 1)).apply {
        add(table(moduleRows, "language.split.helper.column.module", "language.split.helper.column.side"))
        add(table(extensionRows, "language.split.helper.column.extension.point", "language.split.helper.column.implementations",
                  "language.split.helper.column.side"))
      }
    }

    private fun table(rows: List<Array<Any>>, vararg columnKeys: String): JComponent {
      // Each key is resolved through the bundle into a header, and the number of keys sets the
      // number of columns.
      val columns = columnKeys.map { PlatformFrontendSplitBundle.message(it) }.toTypedArray<Any>()
      // The scroll pane also makes JTable show its header row.
      return ScrollPaneFactory.createScrollPane(JTable(DefaultTableModel(rows.toTypedArray(), columns)))
    }
  }
}
