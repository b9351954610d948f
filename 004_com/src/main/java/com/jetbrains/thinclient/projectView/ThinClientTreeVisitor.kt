/*
 * Builds a tree visitor whose parent lookup reads model.items by id, giving null for unknown ids.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.thinclient.toolWindow.GenericTreeVisitor

class ThinClientTreeVisitor(model: RdProjectViewAsyncPane, id: Int) : GenericTreeVisitor(id, { newId ->
  model.items[newId]?.parentId
})
