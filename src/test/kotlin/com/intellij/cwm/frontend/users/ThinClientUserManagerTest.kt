/*
 * Opens a project in a temporary folder and binds its ThinClientUserManager to a fresh UserModel
 * holding the host, alice and bob, with bob as this side's own user. Each test then drives the
 * model or the manager and checks the other. Following requests that need the user's consent come
 * back as notifications, read through ShownNotifications, whose shared list the tests clear first.
 */
package com.intellij.cwm.frontend.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlModel
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import com.jetbrains.thinclient.unattendedHost.UnattendedHostSession
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.awt.EventQueue
import java.nio.file.Path

class ThinClientUserManagerTest : HostApplicationTest() {
  private lateinit var project: Project
  private lateinit var manager: ThinClientUserManager
  private val model = UserModel()
  private val host = RdUserModel(RdUserId(ClientId.localId.value), "Host", 0)
  private val alice = RdUserModel(RdUserId("alice"), "Alice", 1)
  private val me = RdUserModel(RdUserId("bob"), "Bob", 2)

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    manager = UserManager.getInstance(project) as ThinClientUserManager
    for (user in listOf(host, alice, me)) {
      model.users[user.userId] = user
      // Every user also gets an empty properties entry; the connected flag checked later lives
      // there.
      model.userProperties[user.userId] = RdUserProperties()
    }
    manager.bindWithModel(model)
    manager.me.value = me
  }

  @Test
  fun `the host's users, their connection, the lead and the followers reach the thin client`() {
    // An empty invokeAndWait returns only after the events queued before it have run, so updates
    // posted to the event thread are in place.
    EventQueue.invokeAndWait {}
    assertTrue(manager.sessionEnabled.value)
    assertEquals(setOf(host.userId, alice.userId, me.userId), manager.connectableUsers.keys)
    // A change in the model's properties shows in the manager's entry; the host's entry stays
    // unconnected.
    model.userProperties[alice.userId]!!.connected.set(true)
    assertTrue(manager.connectableUsers[alice.userId]!!.connected.value)
    assertFalse(manager.connectableUsers[host.userId]!!.connected.value)

    model.follow.set(host.userId)
    assertEquals(host, manager.lead.value)
    model.followers[alice.userId] = alice.userId
    assertEquals(listOf(alice), manager.followers)
    model.followers.remove(alice.userId)
    assertTrue(manager.followers.isEmpty())

    model.users.remove(alice.userId)
    assertFalse(alice.userId in manager.connectableUsers)
  }

  @Test
  fun `a user's name loses the characters that names may not hold`() {
    // The line break and the bidirectional control character are removed; the colour bucket is
    // kept.
    val eve = RdUserModel(RdUserId("eve"), "E\nve\u202E", 3)
    model.users[eve.userId] = eve
    assertEquals("Eve", manager.connectableUsers[eve.userId]!!.user.name)
    assertEquals(eve.colorBucket, manager.connectableUsers[eve.userId]!!.user.colorBucket)
  }

  @Test
  fun `following a user sets it as whom to follow, and the user followed last is kept after stopping`() {
    model.follow.set(host.userId)
    manager.startFollowing(alice)
    assertEquals(alice.userId, model.follow.value)
    assertEquals(alice, manager.lead.value)
    assertEquals(alice, manager.recentLead.value)

    manager.stopFollowing()
    assertNull(model.follow.value)
    assertNull(manager.lead.value)
    assertEquals(alice, manager.recentLead.value)
  }

  @Test
  fun `a forced request of another user is followed at once, but this side's own requests are only sent`() {
    val sent = ArrayList<RdUserFollowingRequest>()
    // Captures every request this side puts on the model for the client's lifetime.
    model.followingRequest.advise(clientLifetime) { sent.add(it) }
    manager.requestFollowing(alice, force = true)
    assertEquals(listOf(RdUserFollowingRequest(alice.userId, true)), sent)
    // Sending a forced request does not make this side follow anyone.
    assertNull(model.follow.value)

    // The same request arriving through the model is followed without asking.
    model.followingRequest.fire(RdUserFollowingRequest(alice.userId, true))
    assertEquals(alice.userId, model.follow.value)
    assertEquals(alice, manager.lead.value)
  }

  @Test
  fun `a request of another user that is not forced is followed only once the notification's action is performed`() {
    ShownNotifications.shown.clear()
    model.followingRequest.fire(RdUserFollowingRequest(alice.userId, false))
    assertNull(model.follow.value)

    // single fails unless exactly one notification with exactly one action was shown; performing
    // that action accepts the request.
    ShownNotifications.shown.single().actions.single().actionPerformed(AnActionEvent(project))
    assertEquals(alice.userId, model.follow.value)
  }

  @Test
  fun `a request to stop following stops it for this user only`() {
    manager.startFollowing(alice)
    // Asking alice to stop leaves this side's own lead alone.
    manager.requestStopFollowing(alice)
    assertEquals(alice, manager.lead.value)

    // A stop request naming a user other than this side's own fails and changes nothing.
    assertThrows<IllegalStateException> { model.stopFollowingRequest.fire(alice.userId) }
    assertEquals(alice, manager.lead.value)

    ShownNotifications.shown.clear()
    // Naming bob ends his following in both the manager and the model, and shows one notification.
    model.stopFollowingRequest.fire(me.userId)
    assertNull(manager.lead.value)
    assertNull(model.follow.value)
    assertEquals(1, ShownNotifications.shown.size)
  }

  @Test
  fun `the controlling client can remove a guest from the session, but not the host`() {
    // Alice's actions before any remote-control session exists give the base count.
    val base = manager.createUserActions(alice)
    val session = RemoteControlSession()
    ThinClientUnattendedHostControlHost.getInstance().session.set(
      UnattendedHostSession(RemoteControlModel().apply { this.session.set(session) }, clientLifetime))

    // With a session the host still gets only the base actions, while a guest gets a separator and
    // one more action after them; the last one asks the session to kick that guest.
    assertEquals(base.size, manager.createUserActions(host).size)
    val actions = manager.createUserActions(alice)
    assertEquals(base.size + 2, actions.size)
    assertInstanceOf(Separator::class.java, actions[base.size])
    val kicked = ArrayList<RdUserId>()
    session.kickUser.advise(clientLifetime) { kicked.add(it) }
    actions.last().actionPerformed(AnActionEvent(project))
    assertEquals(listOf(alice.userId), kicked)
  }
}
