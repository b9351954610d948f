package com.jetbrains.thinclient.settings

import com.intellij.diagnostic.LogMessage
import com.intellij.diagnostic.MessagePool
import com.intellij.diagnostic.MessagePoolListener
import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rdclient.services.IdeBackend
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.EventQueue
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The client's data sharing consent is sent to the host only by the controlling client. Whether this client controls the
 * host comes from the connection info provider, which knows it once the client has joined a host: here it has joined none,
 * so both ways of sending stop at that question.
 */
class ClientDataSharingSyncTest : HostApplicationTest() {
  private val lifetime = clientLifetime

  @Test
  fun `opening a project runs the initial sync, which stops at asking whether this client is the controller`(@TempDir folder: Path) {
    val reported = CompletableFuture<LogMessage>()
    val listener = object : MessagePoolListener {
      override fun newEntryAdded(message: LogMessage) {
        if (message.message.orEmpty().contains(ClientDataSharingInitialSync::class.java.name)) reported.complete(message)
      }
    }
    MessagePool.getInstance().addListener(listener)
    try {
      val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
      val sent = ArrayList<Boolean>()
      IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.advise(lifetime) { sent.add(it) }
      assertInstanceOf(IllegalStateException::class.java, reported.get(10, TimeUnit.SECONDS).throwable)
      EventQueue.invokeAndWait {}
      assertTrue(sent.isEmpty())
    }
    finally {
      MessagePool.getInstance().removeListener(listener)
    }
  }

  @Test
  fun `a written consent reaches the listener, which asks for each open project whether this client is the controller`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val sent = ArrayList<Boolean>()
    IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.advise(lifetime) { sent.add(it) }
    val thrown = ArrayList<Throwable>()
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
    try {
      application.messageBus.syncPublisher(DataSharingSettingsChangeListener.TOPIC).consentWritten()
      EventQueue.invokeAndWait {}
    }
    finally {
      Thread.setDefaultUncaughtExceptionHandler(previous)
    }
    assertEquals(listOf(IllegalStateException::class.java), thrown.map { it.javaClass })
    assertTrue(sent.isEmpty())
  }
}
