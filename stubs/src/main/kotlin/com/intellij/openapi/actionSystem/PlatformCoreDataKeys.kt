// Stand-in for the IDE platform's core data keys: the items selected in a view, and the component and module of the place.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.module.Module
import java.awt.Component

object PlatformCoreDataKeys {
  @JvmField
  val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")

  @JvmField
  val SELECTED_ITEMS: DataKey<Array<out Any>> = DataKey.create("selectedItems")

  /** The component of the place. */
  @JvmField
  val CONTEXT_COMPONENT: DataKey<Component> = DataKey.create("contextComponent")

  @JvmField
  val MODULE: DataKey<Module> = DataKey.create("module")
}
