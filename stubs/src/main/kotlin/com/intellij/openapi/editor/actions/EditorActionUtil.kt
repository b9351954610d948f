// Stand-in for the IDE platform's editor action helpers: the command groups that typing and deleting merge into.
package com.intellij.openapi.editor.actions

import com.intellij.openapi.util.Key

object EditorActionUtil {
  @JvmField
  val EDIT_COMMAND_GROUP: Key<*> = Key.create<Any>("EditGroup")

  @JvmField
  val DELETE_COMMAND_GROUP: Key<*> = Key.create<Any>("DeleteGroup")
}
