package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.ViewableMap

/** A project view pane that the host shares with a client: the pane's items by id, as far as they are loaded. */
class RdProjectViewAsyncPane {
  val items: ViewableMap<Int, RdProjectViewItem> = ViewableMap()
}

/** An item of a shared project view pane; [parentId] is the id of the item it is shown under, null under the root. */
class RdProjectViewItem(val parentId: Int?)
