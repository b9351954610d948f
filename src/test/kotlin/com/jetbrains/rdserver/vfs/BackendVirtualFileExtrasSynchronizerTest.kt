package com.jetbrains.rdserver.vfs

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileWithId
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.document.BackendDocumentHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText

class BackendVirtualFileExtrasSynchronizerTest : HostApplicationTest() {
  private class File(override val path: String, override val id: Int) : VirtualFile(), VirtualFileWithId

  @Test
  fun `a file's data is sent again once its document is shared with the client, not when another is`(@TempDir folder: Path) = runBlocking {
    val file = File(folder.resolve("App.kt").apply { writeText("fun main() {}\n") }.toString(), 7)
    val session = connectClient("guest")
    val sent = Channel<FileData?>(Channel.UNLIMITED)
    val job = Job()
    BackendVirtualFileExtrasSynchronizer.getInstance(session).synchronizeFileDataConsideringDocuments(CoroutineScope(job), file) { sent.send(it) }

    assertEquals(FileData(RdFileId(7), null), withTimeout(5000) { sent.receive() })
    delay(300)
    val documents = BackendDocumentHost.getInstance(session)
    documents.bindDocument(DocumentImpl("", false))
    documents.bindDocument(FileDocumentManager.getInstance().getDocument(file)!!)
    assertEquals(FileData(RdFileId(7), RdDocumentId(2)), withTimeout(5000) { sent.receive() })
    job.cancel()
  }
}
