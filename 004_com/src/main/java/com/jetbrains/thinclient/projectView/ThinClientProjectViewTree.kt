package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import javax.swing.JTree
import javax.swing.tree.TreeModel

/** The Swing tree of a thin client's project view pane in [project], showing [model]. */
class ThinClientProjectViewTree(val project: Project, model: TreeModel) : JTree(model)
