package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

/** The file editors that a guest has open in a project, and what is selected in them. */
class GuestFileEditorManager(private val project: Project) {
  private val currentComposite = MutableStateFlow<EditorComposite?>(null)

  // the guest's open composites, by file, in the order they were opened
  private val composites = LinkedHashMap<VirtualFile, EditorComposite>()

  /** The selection in the guest's current composite; null while there is no composite or no selected editor. */
  @OptIn(ExperimentalCoroutinesApi::class)
  val selectionFlow: Flow<SelectionState?> =
    currentComposite.transformLatest(GuestFileEditorManagerSpecialInlinedFlatMapLatestClosure())

  fun setCurrentComposite(composite: EditorComposite?) {
    currentComposite.value = composite
  }

  /**
   * Opens [file] for the guest with an editor of each of [providers] (the composite already open for it, if any), tells the
   * project's [GuestFileEditorManagerListener]s, and closes it again if no editor could be made for it.
   */
  suspend fun openFileAsync(
    file: VirtualFile,
    options: FileEditorOpenOptions,
    providers: List<FileEditorProvider>,
    isRequestedFromFrontend: Boolean,
  ): FileEditorComposite = coroutineScope {
    val publisher = async { GuestFileEditorManagerOpenFileAsyncPublisherDeferredClosure(project).invoke(this) }
    val sharedFileEditorManager = FileEditorManagerEx.getInstanceEx(project)
    val composite = withContext(Dispatchers.EDT) {
      GuestFileEditorManagerOpenFileAsyncCompositeClosure(this@GuestFileEditorManager, file, options, publisher.await(), project,
                                                          sharedFileEditorManager, providers, isRequestedFromFrontend).invoke(this)
    }
    composite.postProcess()
    composite
  }

  internal fun openImpl(
    file: VirtualFile,
    options: FileEditorOpenOptions,
    publisher: GuestFileEditorManagerListener,
    project: Project,
    sharedFileEditorManager: FileEditorManagerEx,
    providers: List<FileEditorProvider>,
    isRequestedFromFrontend: Boolean,
  ): FileEditorComposite {
    val composite = synchronized(composites) { composites[file] } ?: EditorComposite(file).also { opened ->
      opened.setEditors(providers.map { FileEditorWithProvider(it.createEditor(project, file), it) })
      synchronized(composites) { composites[file] = opened }
      publisher.fileOpened(opened, isRequestedFromFrontend)
    }
    if (options.requestFocus || currentComposite.value == null) setCurrentComposite(composite)
    return composite
  }

  // a composite without editors (no provider opened its file) is closed again
  private suspend fun FileEditorComposite.postProcess() {
    if (allEditorsWithProviders.isNotEmpty()) return
    withContext(Dispatchers.EDT) { GuestFileEditorManagerPostProcessClosure2(this@GuestFileEditorManager, this@postProcess).invoke(this) }
  }

  /**
   * Closes the guest's composite of [file], if open, and tells the listeners; if it was the current one, another open composite
   * becomes current when [moveFocus], else none.
   */
  fun closeFile(file: VirtualFile, moveFocus: Boolean) {
    val (composite, last) = synchronized(composites) { (composites.remove(file) ?: return) to composites.values.lastOrNull() }
    if (currentComposite.value === composite) {
      setCurrentComposite(if (moveFocus) last else null)
    }
    project.messageBus.syncPublisher(GuestFileEditorManagerListener.TOPIC).fileClosed(file)
    composite.allEditorsWithProviders.forEach { it.provider.disposeEditor(it.fileEditor) }
  }

  companion object {
    fun getInstance(project: Project): GuestFileEditorManager = project.service()
  }
}
