package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** One node of a project view pane, as the client sees it: its parent's id (none for the root), text and whether it is a leaf. */
data class RdProjectViewItem(val parentId: Int?, val name: String, val isLeaf: Boolean)

/** The client asks to go to the nodes with these ids, focusing the place it opens if [requestFocus], in the editor's right split if [openInRightSplit]. */
data class RdProjectViewNavigation(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean = false)

/** The client asks the pane to select a file, focusing the pane if [requestFocus]. */
sealed class RdProjectViewSelectFromFrontend(val requestFocus: Boolean)

/** The file to select, by its id. */
class RdProjectViewSelectByFileId(val fileId: RdFileId, requestFocus: Boolean) : RdProjectViewSelectFromFrontend(requestFocus)

/** The file to select, by its path. */
class RdProjectViewSelectByPath(val path: String, requestFocus: Boolean) : RdProjectViewSelectFromFrontend(requestFocus)

/**
 * A project view pane that host and client keep in step: the host fills [items] as the client expands nodes. The pane is
 * known by [id], shown as [name] with [icon] in the place [weight] gives it among the panes; its context menu is the action
 * group registered as [popupActionGroup], and [dndEnabled] tells whether its nodes may be dragged.
 */
class RdProjectViewAsyncPane(
  val id: String = "",
  val name: String = "",
  val weight: Int = 0,
  val icon: IconModel? = null,
  val popupActionGroup: String = "",
  val dndEnabled: Boolean = false,
) {
  /** The nodes that the host has sent, by id. */
  val items: ViewableMap<Int, RdProjectViewItem> = ViewableMap()

  /** The client asks for the children of the node with this id. */
  val expand: Signal<Int> = Signal()

  /** The client selects the node with this id, or none. */
  val select: Signal<Int?> = Signal()

  /** The client asks to expand the tree down to the node of the file at this path; answered with the node's id. */
  val expandByPath: RdCall<String, Int> = RdCall()

  /** The client asks to expand the tree down to the node of the file with this id; answered with the node's id. */
  val expandByFileId: RdCall<RdFileId, Int> = RdCall()

  /** The client asks the pane to select a file. */
  val selectFromFrontend: Signal<RdProjectViewSelectFromFrontend> = Signal()

  /** The client asks to go to some of the nodes, as when it opens them. */
  val navigate: Signal<RdProjectViewNavigation> = Signal()

  /** The client asks the host to run a drag and drop of some of the nodes. */
  val dnd: RdCall<AbstractRdProjectViewDndAction, AbstractRdProjectViewDndResult> = RdCall()
}
