// Stand-in for the IDE platform's intentions gathered for an editor's caret (error and inspection fixes, intentions,
// gutter and notification actions), each with the text it had when gathered, its option actions and the offset of its fix;
// and the handler that runs a chosen one on a file.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Iconable
import com.intellij.psi.PsiFile
import javax.swing.Icon

class IntentionActionWithTextCaching(val action: IntentionAction, val optionActions: List<IntentionAction>, val fixOffset: Int) {
  val text: String = action.text

  companion object {
    /** The shortcuts of [intention] in the keymap; the stand-in has no keymap, so no intention has any. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getShortcutSet(intention: IntentionAction): ShortcutSet? = null
  }
}

class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val intentions: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val gutters: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val notifications: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()

  /** Every action, the error fixes first, then the inspection fixes, intentions, gutter and notification actions. */
  fun getAllActions(): List<IntentionActionWithTextCaching> = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(action: IntentionActionWithTextCaching): Icon? = (action.action as? Iconable)?.getIcon(0)
}

object ShowIntentionActionsHandler {
  /** Runs [action] on [file] in [editor] when it is available there; [text] is the name it was chosen under. Answers whether it ran. */
  @JvmStatic
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean {
    if (!action.isAvailable(file.project, editor, file)) return false
    action.invoke(file.project, editor, file)
    return true
  }
}
