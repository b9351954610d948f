// Stand-in for the rd platform's scope of the changes that one request or patch session makes: the patch items pushed into
// it, in order.
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatchItem

class ChangeScope {
  private val items = ArrayList<RdPatchItem>()

  fun pushChange(item: RdPatchItem) {
    synchronized(items) { items.add(item) }
  }

  /** The items pushed so far, after which the scope is empty. */
  internal fun takeAll(): List<RdPatchItem> = synchronized(items) { items.toList().also { items.clear() } }
}
