// Stand-in for the IDE platform's core data keys: the items selected in a view.
package com.intellij.openapi.actionSystem

object PlatformCoreDataKeys {
  @JvmField
  val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")

  @JvmField
  val SELECTED_ITEMS: DataKey<Array<out Any>> = DataKey.create("selectedItems")
}
