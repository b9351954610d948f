/*
 * A list popup step that offers permission modes for one client project session. A chosen mode is
 * turned into a permission model that keeps the current excluded files, and the shared permission
 * manager applies it. If no model results, a custom permissions dialog opens and an action looked
 * up by id runs with the original event.
 */
package com.intellij.cwm.plugin.users

import com.intellij.cwm.plugin.permissions.CustomPermissionsDialog
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.toolbar.CWMHostPopupHandlerNewUI
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.ui.popup.ClosableByLeftArrow
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.permissions.PermissionModel
import kotlin.enums.EnumEntries

class BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1 internal constructor(
  private val currentPermissions: PermissionModel,
  private val project: Project,
  private val session: ClientProjectSession,
  private val e: AnActionEvent,
  title: String,
  permissions: EnumEntries<PermissionsMode>,
) : BaseListPopupStep<PermissionsMode>(title, permissions), ClosableByLeftArrow {

  /**
   * A null selection and a mode that toModel maps to null both take the dialog branch.
   */
  override fun onChosen(selectedValue: PermissionsMode?, finalChoice: Boolean): PopupStep<*>? {
    val model =
      (if (selectedValue!=null) CWMHostPopupHandlerNewUI.toModel(selectedValue, currentPermissions.excludedFiles)
    else null)
    if (model != null) {
      CwmSharedPermissionManager.getInstance(project).applyClientPermissionModel(
        session,
        model
      )
    } else {
      CustomPermissionsDialog(project, session).show()
      // The original event is passed on, so the action runs in the same context as the popup.
      ActionManager.getInstance().getAction(actionId)!!.actionPerformed(e)
    }
    return super.onChosen(selectedValue, finalChoice)
  }

  companion object {
    // the action id is stored XOR-encoded
    private val actionId: String = decodeString("", 90, intArrayOf(39, 93, 3, 38, 9, 25, 14))

    private fun decodeString(encoded: String, key: Int, mask: IntArray): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        // The mask index wraps around. With seven mask entries, character 8 uses mask[1].
        chars[i] = (chars[i].code xor (key xor mask[i % mask.size])).toChar()
      }
      return String(chars).intern()
    }
  }
}
