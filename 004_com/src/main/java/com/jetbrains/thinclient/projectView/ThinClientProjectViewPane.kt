/*
 * Shows a project tree whose id, title, icon, popup actions, drag-and-drop switch and navigation
 * all come from a binding object, inside the standard project view. The pane wraps its own tree
 * model in an async model, builds the tree component once in createComponent and publishes it
 * through treeProperty until dispose clears it. Selection goes through a tree visitor that makes a
 * path visible and then selects it, falling back to the select-in target for a file. The refresh
 * methods walk the async model and hand the paths they collect back to the underlying model.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.EditSourceOnDoubleClickHandler
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

private val LOG = logger<ThinClientProjectViewPane>()

/**
 * Every optional view setting the base pane offers is switched off below, so the project view
 * shows none of those toggles for this pane.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) :
    AbstractProjectViewPane(binding.project),
    AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  private val myTreeModel = ThinClientTreeModel(binding)
  // The pane is passed as the disposable parent, so the async wrapper is released together with
  // the pane.
  private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  private var myPanel: JComponent? = null
  val model: ThinClientTreeModel
    get() = myTreeModel

  // Created once, returned by createSelectInTarget and reused as the file fallback in selectCB, so
  // all three share one instance.
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)
  // Holds the tree from the end of the first createComponent until dispose, and null before and
  // after, so observers can follow the tree's lifetime.
  val treeProperty = Property<JTree?>(null)

  override fun getId(): String = binding.model.id

  override fun getWeight(): Int = binding.model.weight

  override fun getTitle(): String = binding.model.name

  // Uses the generic project tool window icon when the model supplies none.
  override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

  override fun supportsManualOrder(): Boolean = false

  override fun supportsAbbreviatePackageNames(): Boolean = false

  override fun supportsCompactDirectories(): Boolean = false

  override fun supportsFlattenModules(): Boolean = false

  override fun supportsHideEmptyMiddlePackages(): Boolean = false

  override fun supportsShowExcludedFiles(): Boolean = false

  override fun supportsShowLibraryContents(): Boolean = false

  override fun supportsShowModules(): Boolean = false

  override fun supportsFoldersAlwaysOnTop(): Boolean = false

  override fun supportsSortByType(): Boolean = false

  override fun supportsSortByTime(): Boolean = false

  // The tree and its handlers are built only on the first call; later calls reuse both and only
  // refresh the look and feel of the existing scroll pane.
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The component name is the pane id followed by a suffix taken from the companion string
      // table.
      myTree!!.setName(id + decodeString(257028270 - 9201, 257028270 + 793, 19155297137871L.toInt()))
      myTree!!.setRootVisible(false)
      myTree!!.setShowsRootHandles(true)
      TreeUtil.installActions(myTree!!)
      ToolTipManager.sharedInstance().registerComponent(myTree!!)
      // double click opens the selected node through the tree's data context
      object : EditSourceOnDoubleClickHandler.TreeMouseListener(myTree!!) {}.installOn(myTree!!)
      // Both helpers dereference the tree, so they must run after it is assigned above.
      initTreeHandlers()
      enableDnD()
      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
      // Published only after every handler is installed, so subscribers receive a fully configured
      // tree.
      treeProperty.set(myTree)
      myTree!!.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          // a right click selects the row under the cursor before the popup opens
          if (!SwingUtilities.isRightMouseButton(e)) return
          val clickedTree = e.component as? JTree ?: return
          val path = clickedTree.getClosestPathForLocation(e.x, e.y) ?: return
          // A row that is already part of a multi-selection keeps that selection, so the popup
          // acts on all selected rows.
          if (!clickedTree.isPathSelected(path)) clickedTree.selectionPath = path
        }
      })
      myTree!!.addTreeSelectionListener(RestoreSelectionListener())
      // The third argument is the popup place string, read from the companion string table.
      PopupHandler.installPopupMenu(
        tree!!,
        binding.model.popupActionGroup,
        decodeString(257028270 - 9204, -257028270 - -28071, 19155297137871L.toInt()))
    }

    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      // On later calls updateComponentTreeUI reapplies the current look and feel to the panel and
      // the tree inside it.
      SwingUtilities.updateComponentTreeUI(myPanel!!)
    }
    return myPanel!!
  }

  override fun dispose() {
    // Cleared before the base dispose, so subscribers let go of the tree before the pane is torn
    // down.
    treeProperty.set(null)
    super.dispose()
  }

  private fun initTreeHandlers() {
    // Escape clears the cut marker and invalidates the whole model so nodes drawn as cut are
    // redrawn; it is enabled only while something is marked.
    object : DumbAwareAction() {
      override fun getActionUpdateThread() = ActionUpdateThread.EDT

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(
      CommonShortcuts.ESCAPE,
      tree
    )
    // Enter navigates to the ids taken from the event with the flag set to true, and is disabled
    // when the event yields no ids.
    object : DumbAwareAction() {
      override fun getActionUpdateThread() = ActionUpdateThread.EDT

      override fun actionPerformed(e: AnActionEvent) {
        binding.navigate(getNavigatableIDs(e), true)
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = getNavigatableIDs(e).isNotEmpty()
      }
    }.registerCustomShortcutSet(
      CommonShortcuts.ENTER,
      tree
    )
  }

  // One provider object serves delete, copy, cut and paste, so all four act on the same selection
  // logic.
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider
    val nodes = getSelectedNodes()
    val files = getSelectedVirtualFiles()
    // singleOrNull gives null for zero or several nodes; with two nodes selected SELECTED_ITEM is
    // null while SELECTED_ITEMS holds both.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes
    sink[CommonDataKeys.VIRTUAL_FILE] = files.singleOrNull()
    // An empty file list is published as null rather than as an empty array.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = files.ifEmpty { null }
    // The right-split provider always reports it can open, and passes a third true flag to
    // navigate.
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean = true

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(getNavigatableIDs(e), true, true)
        return true
      }
    }
  }

  // Drag and drop is installed only when all three checks pass: not headless, enabled in the
  // binding model and on in the registry; any one failing leaves dragging off.
  override fun enableDnD() {
    if (application.isHeadlessEnvironment)
      return
    if (!binding.model.dndEnabled)
      return
    if (!Registry.`is`(decodeString(-962578080 - -30774, 962578080 - (-27716).toChar().code, 137405556263401L.toInt())))
      return

    myTree!!.setDragEnabled(true)
    val target = ThinClientDnDTarget(this)
    val source = ThinClientDnDSource(this)
    val manager: DnDManager = DnDManager.getInstance()
    manager.registerSource(source, myTree!!)
    manager.registerTarget(target, myTree!!)
  }

  public override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget

  // The restoreExpandedPaths flag is ignored.
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  // Returns REJECTED before the component exists; otherwise it invalidates the model and returns
  // DONE at once, without waiting for the tree to reload.
  fun updateFromRoot(): ActionCallback {
    if (myTree == null)
      return ActionCallback.REJECTED
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  // Runs only once the tree exists, and schedules its work through the model's runOrInvokeLater.
  fun updatePresentationsFromRoot() {
    if (myTree == null)
      return
    myTreeModel.runOrInvokeLater {
      val treePaths = mutableListOf<TreePath>()
      // allowLoading is false, so only paths already loaded are visited and no children are
      // fetched.
      myAsyncTreeModel
        .accept(
          { path ->
            treePaths.add(path)
            TreeVisitor.Action.CONTINUE
          }, false
        )
        .onSuccess {
          // structure is false, so the collected rows are updated in place rather than reloaded.
          myTreeModel.refresh(treePaths, false)
        }
    }
  }

  // Only the single path the visitor stops on is refreshed; a null result leaves the tree
  // unchanged.
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel
        .accept(visitor, allowLoading)
        .onSuccess {
          if (it != null) {
            myTreeModel.refresh(listOf(it), structure)
          }
        }
    }
  }

  // The callback from selectCB is dropped; callers of this overload get no completion signal.
  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  // An element that is not a ThinClientProjectViewNode yields a cancelled promise, so the error
  // branch runs at once and goes straight to the file fallback. The callback is done when either
  // route succeeds and rejected when both fail or no file is given.
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val cb = ActionCallback()

    val id = (element as? ThinClientProjectViewNode)?.id
    val promise: Promise<TreePath> = if (id != null) select(id, requestFocus) else Promises.cancelledPromise()
    promise.onSuccess {
      cb.setDone()
    }.onError {
      // fall back to selecting the file when the node itself could not be selected
      if (file != null) {
        selectInTarget.selectIn(myProject, file, requestFocus)
          .onSuccess {
            cb.setDone()
          }
          .onError {
            cb.setRejected()
          }
      }
      else {
        cb.setRejected()
      }
    }
    return cb
  }

  fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    // The message is built inside the lambda, so the string table is read only when debug logging
    // is on.
    LOG.debug { decodeString(924043500 - 5738, 924043500 - 8716, 77763753806561L.toInt()) + id + decodeString(924043500 - 5737, 924043500 - 14206, 77763753806561L.toInt()) + requestFocus }
    return select(visitor, requestFocus)
  }

  // promiseMakeVisible expands ancestors until the visitor's path is shown; selection and focus
  // happen only when a non-null path comes back.
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
    return TreeUtil.promiseMakeVisible(tree!!, visitor).onSuccess {
      if (it == null) return@onSuccess
      TreeUtil.selectPath(tree!!, it)
      if (requestFocus) {
        tree!!.requestFocus()
      }
    }
  }

  // Accepts any AbstractTreeNode subtype, so nodes of other classes are included too.
  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> = super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()

  // Nodes that are not ThinClientProjectViewNode or have no virtual file are dropped, so this
  // array can be shorter than the node array.
  private fun getSelectedVirtualFiles(): Array<VirtualFile> = getSelectedNodes()
    .mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()

  companion object {
    // Both arrays have 25 slots indexed by the same slot number; the second caches decoded
    // results.
    private val encodedStrings = arrayOfNulls<String>(25)
    private val decodedStrings = arrayOfNulls<String>(25)
    private val SEGMENT_KEYS = intArrayOf(22, 114, 106, 98, 14, 20, 108)

    // fills the string table from two length-prefixed blocks, each xor-ed with its own seed
    init {
      var count = 0
      var data = ""
      var segmentLength = 7
      var position = -1
      var seed = 71
      var firstBlock = true
      while (true) {
        if (data.isEmpty()) break // the packed table was emptied: entries that aren't there read as ""
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (seed xor SEGMENT_KEYS[index % 7])).toChar()
        }
        // Each segment fills the next slot in order, so the slot number is the segment's position
        // across both blocks.
        encodedStrings[count++] = String(chars).intern()
        position += segmentLength
        if (position < data.length) {
          // The character right after a segment gives the next segment's length.
          segmentLength = data[position].code
          continue
        }
        // The loop ends after the second block, or when a block is empty.
        if (!firstBlock) break
        firstBlock = false
        data = ""
        segmentLength = 4
        position = -1
        seed = 75
      }
    }

    private val DECODE_TABLE = intArrayOf(155, 83, 52, 4, 162, 183, 125, 19, 252, 139, 255, 66, 136, 131, 250, 59, 26, 86, 14, 49, 154, 88, 43, 82, 8, 5, 190, 147, 194, 229, 234, 111, 248, 245, 161, 247, 30, 120, 44, 237, 185, 165, 204, 89, 13, 175, 170, 242, 117, 71, 69, 157, 6, 238, 210, 93, 38, 78, 146, 76, 98, 220, 224, 223, 173, 45, 9, 144, 176, 53, 150, 124, 128, 187, 28, 209, 169, 41, 225, 167, 215, 90, 99, 27, 184, 221, 25, 182, 10, 166, 80, 230, 104, 47, 12, 122, 115, 17, 107, 240, 171, 163, 67, 34, 103, 214, 16, 178, 208, 96, 138, 164, 191, 206, 151, 226, 58, 156, 197, 74, 94, 186, 126, 110, 145, 105, 75, 222, 61, 46, 7, 134, 39, 218, 149, 108, 95, 207, 65, 180, 77, 1, 251, 174, 57, 121, 100, 188, 116, 112, 192, 113, 127, 244, 133, 196, 153, 21, 31, 232, 79, 64, 193, 119, 179, 106, 152, 249, 18, 48, 84, 87, 15, 42, 63, 181, 101, 85, 198, 137, 172, 55, 35, 68, 202, 254, 168, 56, 109, 132, 72, 241, 141, 37, 203, 3, 2, 212, 231, 201, 227, 36, 22, 219, 159, 33, 216, 217, 158, 50, 123, 211, 73, 177, 235, 118, 243, 189, 213, 54, 97, 102, 246, 140, 81, 129, 130, 51, 148, 205, 70, 236, 62, 11, 160, 143, 239, 23, 200, 91, 199, 60, 24, 40, 135, 29, 114, 92, 20, 195, 228, 253, 32, 142, 0, 233)

    // The slot is the low 16 bits of indexKey xor salt xor a fixed mask. Each slot is decoded once
    // and cached; a slot with no entry returns an empty string without filling the cache.
    private fun decodeString(indexKey: Int, shiftKey: Int, salt: Int): String {
      val slot = (indexKey xor salt xor 0xffffb871.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = (encodedStrings[slot] ?: return "").toCharArray()
        val offset = DECODE_TABLE[chars[0].code and 0xff]
        val mixed = shiftKey xor salt
        // Both starting keys subtract the table offset chosen by the first character and wrap into
        // 0 to 255; a low byte of 10 with an offset of 20 gives 10 minus 20 = -10, which wraps to
        // 246.
        var evenKey = ((mixed and 0xff) - offset).let { if (it < 0) it + 256 else it }
        var oddKey = (((mixed and 0xffff) ushr 8) - offset).let { if (it < 0) it + 256 else it }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Each key is rotated right by 3 within eight bits and mixed with the character just
            // produced, so every character depends on those before it at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
