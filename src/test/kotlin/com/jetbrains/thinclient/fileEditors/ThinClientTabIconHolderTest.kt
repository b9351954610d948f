/*
 * Checks the loading spinner of ThinClientTabIconHolder against a delay in milliseconds set under
 * LOADING_SPINNER_DELAY_KEY. With 20 ms and no editors yet, the icon becomes
 * AnimatedIcon.Default.INSTANCE, and setting editors on the composite brings it back to null. With
 * 60000 ms, editors set at once leave the icon null. The holder's work runs as children of
 * `scope`'s Job, which each test joins within 5 seconds. Teardown cancels the scope and clears the
 * property, so one test's delay never reaches the next.
 */
package com.jetbrains.thinclient.fileEditors

import com.intellij.openapi.application.waitFor
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.AnimatedIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ThinClientTabIconHolderTest {
  /**
   * A fresh Job for each test instance, whose children are the holder's coroutines.
   */
  private val scope = CoroutineScope(Job())
  private val composite = EditorComposite(object : VirtualFile() { override val path = "/App.kt" })

  @AfterEach
  fun tearDown() {
    scope.cancel()
    System.clearProperty(ThinClientTabIconHolder.LOADING_SPINNER_DELAY_KEY)
  }

  /**
   * Compared by identity: the spinner is the shared instance, and the only other state checked is
   * null.
   */
  private fun awaitIcon(holder: ThinClientTabIconHolder, expected: Any?) = waitFor { holder.icon === expected }

  @Test
  fun `spinner shown once the editors take longer than the delay, and removed when they come`() = runBlocking {
    // Set before the holder is created, so the holder runs with this delay.
    System.setProperty(ThinClientTabIconHolder.LOADING_SPINNER_DELAY_KEY, "20")
    val holder = ThinClientTabIconHolder(composite, scope)

    awaitIcon(holder, AnimatedIcon.Default.INSTANCE)
    composite.setEditors(listOf(FileEditorWithProvider(object : FileEditor {}, object : FileEditorProvider { override fun createEditor(project: Project, file: VirtualFile) = object : FileEditor {} })))

    awaitIcon(holder, null)
    // toList takes the children present at this moment. withTimeout turns a holder that never
    // finishes into a failure instead of a hang.
    withTimeout(5_000) { scope.coroutineContext[Job]!!.children.toList().joinAll() }
  }

  @Test
  fun `no spinner when the editors come before the delay`() = runBlocking {
    System.setProperty(ThinClientTabIconHolder.LOADING_SPINNER_DELAY_KEY, "60000")
    val holder = ThinClientTabIconHolder(composite, scope)
    composite.setEditors(listOf(FileEditorWithProvider(object : FileEditor {}, object : FileEditorProvider { override fun createEditor(project: Project, file: VirtualFile) = object : FileEditor {} })))

    // the wait for the spinner is cancelled, so the holder is done long before the delay
    withTimeout(5_000) { scope.coroutineContext[Job]!!.children.toList().joinAll() }
    // Read only after the holder's work has finished, so no late spinner can still appear.
    assertNull(holder.icon)
  }
}
