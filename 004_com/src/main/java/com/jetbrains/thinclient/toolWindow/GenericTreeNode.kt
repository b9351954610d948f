package com.jetbrains.thinclient.toolWindow

/** A node of a tree that a client shows for the host, known on both sides by its [id]. */
interface GenericTreeNode {
  val id: Int
}
