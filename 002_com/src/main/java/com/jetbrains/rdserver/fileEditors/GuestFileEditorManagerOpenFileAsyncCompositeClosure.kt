/*
 * Packages the arguments of a file-open request into a suspend function object that, when invoked,
 * passes them unchanged to the manager's openImpl and returns the composite it produces.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope

/**
 * All request values are fixed at construction, so options, providers and the frontend flag cannot
 * change between creation and invocation.
 */
internal class GuestFileEditorManagerOpenFileAsyncCompositeClosure(
  private val manager: GuestFileEditorManager,
  private val file: VirtualFile,
  private val options: FileEditorOpenOptions,
  private val publisher: GuestFileEditorManagerListener,
  private val project: Project,
  private val sharedFileEditorManager: FileEditorManagerEx,
  private val providers: List<FileEditorProvider>,
  private val isRequestedFromFrontend: Boolean,
) : suspend (CoroutineScope) -> FileEditorComposite {
  /**
   * The scope argument is ignored; each invocation makes a fresh openImpl call rather than
   * returning a cached composite.
   */
  override suspend fun invoke(scope: CoroutineScope): FileEditorComposite {
    return manager.openImpl(file, options, publisher, project, sharedFileEditorManager, providers, isRequestedFromFrontend)
  }
}
