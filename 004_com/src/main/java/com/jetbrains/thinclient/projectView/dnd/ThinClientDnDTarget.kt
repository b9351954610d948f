package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDTarget
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** Where what is dragged is dropped on a thin client's project view [pane]. */
class ThinClientDnDTarget(val pane: ThinClientProjectViewPane) : DnDTarget
