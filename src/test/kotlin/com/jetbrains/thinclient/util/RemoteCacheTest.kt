/*
 * Checks that two RemoteCache instances made with the same name and number over the same project
 * share their entries. The second reads what the first put, and an entry removed through the
 * second is gone for the first as well. Each test gets a fresh project folder, and a scope on a
 * SupervisorJob that is cancelled afterwards.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class RemoteCacheTest : HostApplicationTest() {
  private lateinit var project: Project
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @BeforeEach
  fun openProject(@TempDir folder: Path) {
    project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
  }

  @AfterEach
  fun endScope() = scope.cancel()

  @Test
  fun `entries put by one cache are read, removed and listed by the next cache of that name and format`() = runBlocking {
    val first = RemoteCache("names", 1, scope, project)
    // The cache is empty before any put, as the project folder is new.
    assertEquals(emptyList<Pair<ByteArray, ByteArray>>(), first.entries().toList())
    first.put(byteArrayOf(1), byteArrayOf(10))
    first.put(byteArrayOf(2), byteArrayOf(20))

    val second = RemoteCache("names", 1, scope, project)
    assertArrayEquals(byteArrayOf(10), second.get(byteArrayOf(1)))
    second.remove(byteArrayOf(1))
    assertNull(first.get(byteArrayOf(1)))
    val listed = second.entries().toList()
    assertEquals(1, listed.size)
    // Arrays compare by identity, so the key and the value are checked element by element with
    // assertArrayEquals.
    assertArrayEquals(byteArrayOf(2), listed[0].first)
    assertArrayEquals(byteArrayOf(20), listed[0].second)
  }
}
