/*
 * Opens a project in a temporary folder, takes its FollowMeManager on the event thread and checks
 * how users registered with lifetimes follow one another. The host is known from the start; other
 * users come and go with their lifetimes. Most calls run inside onEdt, since registering a
 * follower off the event thread is refused.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.onEdt
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class FollowMeManagerTest : HostApplicationTest() {
  private lateinit var manager: FollowMeManager
  private val host = ClientId.localId
  private val alice = ClientId("alice")
  private val bob = ClientId("bob")

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    manager = onEdt { FollowMeManager.getInstance(project) }
  }

  @Test
  fun `users follow one another, are led on to whom their followee follows, and leave with their followers`() = onEdt {
    val aliceLifetime = LifetimeDefinition()
    // alice keeps her lifetime so she can be removed later; bob's is never ended.
    manager.registerUser(aliceLifetime, alice, "Alice")
    manager.registerUser(LifetimeDefinition(), bob, "Bob")
    assertEquals(setOf(host, alice, bob), manager.connectedUsers.keys)
    assertTrue(manager.getUserProperties(RdUserId("alice"))!!.connected.value)

    manager.registerFollower(bob, alice)
    // The host follows bob, who follows alice, so the host is led on to alice and counts among her
    // followers.
    manager.registerFollower(host, bob)
    assertTrue(manager.isHostFollowingClient(alice))
    assertEquals(setOf(bob, host), manager.getFollowers(alice).toSet())
    assertEquals(listOf(bob), manager.getFollowersWithoutHost(alice))

    manager.unregisterFollower(bob)
    // With bob gone from alice, the host stays a follower of alice.
    assertEquals(listOf(host), manager.getFollowers(alice))

    manager.registerFollower(bob, alice)
    aliceLifetime.terminate()
    // Ending alice's lifetime drops her user, her properties and every following, while host and
    // bob stay connected.
    assertFalse(alice in manager.users)
    assertNull(manager.getUserProperties(RdUserId("alice")))
    assertTrue(manager.followers.isEmpty())
    assertEquals(setOf(host, bob), manager.connectedUsers.keys)
  }

  @Test
  fun `users who follow each other are in full sync and not led on, but a follower of one who follows another is`() = onEdt {
    manager.registerUser(LifetimeDefinition(), alice, "Alice")
    manager.registerUser(LifetimeDefinition(), bob, "Bob")
    manager.registerFollower(alice, bob)
    manager.registerFollower(bob, alice)
    assertTrue(manager.isFullSyncBetween(alice, bob))

    manager.registerFollower(host, alice)
    // The host follows alice, who follows bob, so the host is led on to bob.
    assertTrue(manager.isHostFollowingClient(bob))

    manager.unregisterFollower(alice)
    manager.registerFollower(host, alice)
    // Following alice alone is not full sync; it becomes full sync once alice follows the host
    // back.
    assertFalse(manager.isFullSyncBetweenHostAndClient(alice))
    manager.registerFollower(alice, host)
    assertTrue(manager.isFullSyncBetweenHostAndClient(alice))
    assertTrue(manager.isClientFollowingHost(alice))
  }

  @Test
  fun `users of one name get colours that no other holds, and a leaving user frees its colour`() = onEdt {
    val firstLifetime = LifetimeDefinition()
    manager.registerUser(firstLifetime, alice, "Sam")
    manager.registerUser(LifetimeDefinition(), bob, "Sam")
    val first = manager.getUser(alice).colorBucket
    val buckets = listOf(host, alice, bob).map { manager.getUser(it).colorBucket }
    // Three distinct buckets: the two users named Sam differ from each other and from the host.
    assertEquals(3, buckets.toSet().size)

    firstLifetime.terminate()
    manager.registerUser(LifetimeDefinition(), ClientId("carol"), "Sam")
    // carol, of the same name, gets the bucket the first Sam left.
    assertEquals(first, manager.getUser(ClientId("carol")).colorBucket)
  }

  @Test
  fun `a user is registered once, is known only while registered, and only on the event thread`() {
    onEdt {
      // The host is already registered, so a second registration fails an assertion; an unknown
      // user cannot be looked up.
      assertThrows<AssertionError> { manager.registerUser(LifetimeDefinition(), host, "Host") }
      assertThrows<IllegalStateException> { manager.getUser(alice) }
    }
    // Outside onEdt, even registering a follower is refused.
    assertThrows<IllegalStateException> { manager.registerFollower(host, host) }
  }
}
