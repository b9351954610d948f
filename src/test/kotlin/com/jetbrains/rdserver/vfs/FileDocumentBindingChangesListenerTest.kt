/*
 * Checks the listener that `...Closure(file)` builds for a producer scope. The listener is
 * subscribed to FileDocumentBindingListener.TOPIC inside a produce block, three binding changes
 * are published, and the signals buffered in the channel are counted. The expected 3 is one first
 * signal plus the two changes that involve `file`. The change from `other` to null adds no signal.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FileDocumentBindingChangesListenerTest : HostApplicationTest() {
  private class File(override val path: String) : VirtualFile()

  @Test
  fun `binding changes of the file signal after a first signal, those of other files don't`() = runBlocking {
    val file = File("/App.kt")
    val other = File("/Other.kt")
    val connection = application.messageBus.connect()
    /**
     * An unlimited buffer means sends never suspend, so every signal waits in the channel until
     * the loop at the end drains it.
     */
    val signals = produce(capacity = Channel.UNLIMITED) {
      val listener = BackendVirtualFileExtrasSynchronizerSynchronizeFileDataConsideringDocumentsFileDocumentBindingChangesClosure(file)(this)
      connection.subscribe(FileDocumentBindingListener.TOPIC, listener)
      // Keeps the producer open until signals.cancel, then drops the bus connection with it.
      awaitClose { connection.disconnect() }
    }
    /**
     * Lets the produce block run on runBlocking's thread, so that the listener is subscribed
     * before anything is published; without this the publishes would reach no listener.
     */
    yield()

    val publisher = application.messageBus.syncPublisher(FileDocumentBindingListener.TOPIC)
    val document = DocumentImpl("", false)
    publisher.fileDocumentBindingChanged(document, null, file)
    publisher.fileDocumentBindingChanged(document, other, null)
    publisher.fileDocumentBindingChanged(document, file, other)

    var count = 0
    /**
     * tryReceive takes only what is already buffered and never suspends, so the count is the
     * number of signals sent by this point.
     */
    while (signals.tryReceive().isSuccess) count++
    assertEquals(3, count, "the first signal, the binding to the file and the move away from it")
    signals.cancel()
  }
}
