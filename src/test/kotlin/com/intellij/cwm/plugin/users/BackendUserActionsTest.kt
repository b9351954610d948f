package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.permissions.CustomPermissionsDialog
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.ShownDialogWrappers
import com.intellij.openapi.ui.popup.ShownPopups
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.permissions.PermissionModel
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendUserActionsTest : HostApplicationTest() {
  @Test
  fun `the host sets a guest's permissions from the guest's popup, the custom choice shows the dialog and then stops at the emptied action id`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    onEdt { FollowMeManager.getInstance(project) }
    val guest = joinOpenProject(ClientId("bob"), false, clientLifetime).session
    val group = ActionManager.getInstance().getAction("BackendUserActions") as ActionGroup
    val event = AnActionEvent(project)
    group.getChildren(event).single().actionPerformed(event)

    @Suppress("UNCHECKED_CAST")
    val step = ShownPopups.shown.last() as BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1
    assertEquals(PermissionsMode.entries, step.getValues())
    val permissions = CwmSharedPermissionManager.getInstance(project)
    assertEquals(PermissionModel(PermissionsMode.READ_ONLY, emptyList()), permissions.getClientPermissionModel(guest))
    step.onChosen(PermissionsMode.FULL_ACCESS, true)
    assertEquals(PermissionModel(PermissionsMode.FULL_ACCESS, emptyList()), permissions.getClientPermissionModel(guest))

    assertThrows<NullPointerException> { step.onChosen(PermissionsMode.CUSTOM, true) }
    assertTrue(ShownDialogWrappers.shown.last() is CustomPermissionsDialog)
    assertEquals(PermissionModel(PermissionsMode.FULL_ACCESS, emptyList()), permissions.getClientPermissionModel(guest))
  }
}
