/*
 * Turns a backend project view selection into data-context values for IDE actions. It reads the
 * client session and the selection from the snapshot, resolves the selected nodes, and fills the
 * sink with providers and lazily computed values. Most keys reduce nodes to file-system PSI items
 * through psiItems and findPsiFileSystemItem. The copy, cut, paste and delete providers are set
 * only when the client has file write access; otherwise those keys get null.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] as? ClientProjectSession ?: return
    val selectionTimestamp = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] as? BackendProjectViewSelection ?: return
    // Nodes that are not ProjectViewNode are dropped, and an empty result becomes null, so every
    // later key treats "nothing usable selected" as a null selection.
    val nodes = selectionTimestamp.getNodes(session).mapNotNull { item ->
      item as? ProjectViewNode<*>
    }.ifEmpty { null }
    // Copy/cut/paste providers operating on the PSI items of the current selection
    val delegator = object : CopyPasteDelegator(session.project, JPanel()) {
      // Recomputed from the selection on each call; if no node resolves to a file-system item,
      // copy/cut/paste see an empty array.
      override fun getSelectedElements(): Array<PsiElement> =
        nodes.psiItems()?.toTypedArray<PsiElement>() ?: PsiElement.EMPTY_ARRAY
    }

    // The IDE view gets a lambda, so the PSI items are resolved only when the view asks for them.
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { nodes.psiItems() }
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.getCopyProvider() }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.getCutProvider() }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.getPasteProvider() }
    // Without write access the getter is skipped and the null result skips the let, leaving the
    // key null. Otherwise the module delete provider is chosen when the items carry module
    // contexts or include a content root of an unloaded module, for example a selected directory
    // that is an unloaded module's root. Other selections get the backend provider.
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) {
      nodes.psiItems() ?: emptyList()
    }?.let {
      val moduleContexts = moduleContexts(session.project, it.toTypedArray())
      val unloadedModules = getUnloadedModules(session.project, it)
      if (moduleContexts.isEmpty() && unloadedModules.isEmpty())
        BackendProjectViewDeleteElementProvider
      else
        ModuleDeleteProvider.getInstance()
    }
    // Set only when exactly one node is selected; two selected nodes give null.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes?.toTypedArray()

    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      nodes?.toTypedArray()
    }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      nodes.psiItems()?.map { it.virtualFile }?.toTypedArray()
    }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      nodes.psiItems()?.firstOrNull()?.virtualFile
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      nodes?.firstNotNullOfOrNull { it.value as? PsiElement }
    }
    // A selected directory wins; otherwise the containing directory of the first selected file
    // that has one is used.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      nodes.psiItems()?.filterIsInstance<PsiDirectory>()?.firstOrNull()?.let {
        return@lazy it
      }
      nodes.psiItems()?.firstNotNullOfOrNull {
        (it as? PsiFile)?.containingDirectory
      }
    }

    sink.lazy(PlatformCoreDataKeys.MODULE) {
      // Gives a module only when all resolvable items belong to the same single module; items from
      // two modules give null.
      nodes.psiItems()?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull()
    }
    sink.lazyNull(LangDataKeys.MODULE_CONTEXT)
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      nodes?.singleOrNull()?.let {
        moduleContext(session.project, it.value)
      }
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // Null node values are skipped, and a null selection passes an empty array.
      val nodeValues = nodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()
      moduleContexts(session.project, nodeValues).toTypedArray()
    }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      nodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  /**
   * Checks write access before calling the getter, so any work inside the getter runs only for
   * clients that may write files.
   */
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? {
    if (!ClientPermissionManager.getInstance(session).hasFileWriteAccess()) return null
    return getter()
  }

  /**
   * Each selected directory that is a content root of an unloaded module yields that module's
   * description; files and other directories yield nothing.
   */
  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
    return psiItems.filterIsInstance<PsiDirectory>().mapNotNull {
      val findUnloadedModuleByContentRoot = ProjectRootsUtil.findUnloadedModuleByContentRoot(it.virtualFile, project)
                                            ?: return@mapNotNull null
      val moduleManager = ModuleManager.getInstance(project)
      moduleManager.getUnloadedModuleDescription(findUnloadedModuleByContentRoot)
    }
  }

  /**
   * Tries in order: a value that is itself a file-system item, the containing file of any other
   * PSI value, then the node's virtual file looked up in its project; otherwise null.
   */
  private fun AbstractTreeNode<*>.findPsiFileSystemItem(): PsiFileSystemItem? {
    (this.value as? PsiFileSystemItem)?.let { return it }
    (this.value as? PsiElement)?.let { return it.containingFile }
    (this as? ProjectViewNode<*>)?.let {
      val file = it.virtualFile ?: return null
      return PsiUtilCore.findFileSystemItem(it.project, file)
    }
    return null
  }

  /**
   * A null selection stays null, and a selection where no node resolves also becomes null rather
   * than empty, so callers can chain with ?. and fall back.
   */
  private fun List<ProjectViewNode<*>>?.psiItems(): List<PsiFileSystemItem>? {
    if (this == null) return null
    return this.mapNotNull { it.findPsiFileSystemItem() }.ifEmpty { null }
  }
}
