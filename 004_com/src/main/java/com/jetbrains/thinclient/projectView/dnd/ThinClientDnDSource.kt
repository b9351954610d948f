package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDSource
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** Where the nodes of a thin client's project view [pane] are dragged from. */
class ThinClientDnDSource(val pane: ThinClientProjectViewPane) : DnDSource
