package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.core.clientService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

@ApiStatus.Internal
fun getClientIdByFileEditor(editor: FileEditor): ClientId {
  ClientFileEditorManager.getClientId(editor)?.also {
    return it
  }

  // editors without an owning client belong to the local client
  return ClientId.localId
}

/**
 * The file editors of the client of [session] in its project: makes the models of their composites that the client is shown, one
 * model per editor by the [BackendFileEditorModelCreator] that accepts it, finds an editor by the id the client knows it by, and asks
 * the client to open a composite.
 */
class BackendFileEditorHost(val session: ClientProjectSession) : LifetimedService() {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.EDT)
  private val lastId = AtomicInteger()
  private val compositeFiles = ConcurrentHashMap<RdFileEditorCompositeId, VirtualFile>()
  private val synchronizers = ConcurrentHashMap<FileEditor, BackendFileEditorSynchronizer>()

  init {
    serviceLifetime.onTermination { scope.cancel() }
  }

  /** The model of [composite], with a model of each of its editors, made at once. */
  suspend fun createEditorCompositeModel(composite: EditorComposite): FileEditorCompositeModel = coroutineScope {
    val compositeId = RdFileEditorCompositeId(lastId.incrementAndGet())
    compositeFiles[compositeId] = composite.file
    val editorModels = composite.allEditorsWithProviders.map { editor ->
      async { BackendFileEditorHostCreateEditorCompositeModelEditorModelsClosure1x1x1(this@BackendFileEditorHost, compositeId, editor).invoke(this) }
    }
    FileEditorCompositeModel(compositeId, editorModels.awaitAll())
  }

  /** The model of one editor of the composite [compositeId], kept while the client's session lives. */
  suspend fun createEditorModelAsync(compositeId: RdFileEditorCompositeId, editorWithProvider: FileEditorWithProvider): FileEditorIdAndModel {
    val fileEditorId = RdFileEditorId(compositeId, lastId.incrementAndGet())
    val editorLifetime = serviceLifetime.createNested()
    val file = compositeFiles.getValue(compositeId)
    return withContext(Dispatchers.EDT) {
      BackendFileEditorHostCreateEditorModelAsyncClosure2(fileEditorId, this@BackendFileEditorHost, file, editorWithProvider.provider, editorLifetime,
                                                          editorWithProvider, editorWithProvider.fileEditor).invoke(this)
    }
  }

  /** Asks the client to open the composite of [model] as [openRequest] says. */
  fun requestEditorOpeningOnClientAsync(model: FileEditorCompositeModel, openRequest: OpenWithFocusRequest): Job =
    scope.launch { BackendFileEditorHostRequestEditorOpeningOnClientAsyncClosure2x2(model, openRequest).invoke(this) }

  /** The editor that the client knows by [id], or null if it is not shown (any more). */
  fun getEditor(id: RdFileEditorId): FileEditor? = synchronizers.values.firstOrNull { it.fileEditorId == id }?.fileEditor

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.clientService()

    /** Keeps [synchronizer] for [fileEditor] in the host of its session while its lifetime lives. */
    fun setSynchronizer(fileEditor: FileEditor, synchronizer: BackendFileEditorSynchronizer) {
      val host = getInstance(synchronizer.session)
      host.synchronizers[fileEditor] = synchronizer
      synchronizer.lifetime.onTermination { host.synchronizers.remove(fileEditor, synchronizer) }
    }
  }
}
