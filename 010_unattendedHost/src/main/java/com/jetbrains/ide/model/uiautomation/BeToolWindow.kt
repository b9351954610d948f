package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

enum class BeToolWindowPosition { Top, Left, Bottom, Right }

enum class BeToolWindowState { Hidden, Shown }

/** A tool window as one client sees it: where it docks, its title, and whether the client shows it. */
class BeToolWindow(
  val position: BeToolWindowPosition,
  val title: BeLabel,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
) : BeControl() {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
