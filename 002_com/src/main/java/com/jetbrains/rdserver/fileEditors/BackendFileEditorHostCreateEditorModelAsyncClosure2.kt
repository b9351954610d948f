/*
 * Builds the model of one editor of a composite. It picks the first registered creator that
 * accepts the session, file and provider, then makes its model under a write-intent read action.
 * It then registers a synchronizer that ties the editor to its id and model for the editor's
 * lifetime.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

internal class BackendFileEditorHostCreateEditorModelAsyncClosure2(
  private val fileEditorId: RdFileEditorId,
  private val host: BackendFileEditorHost,
  private val file: VirtualFile,
  private val provider: FileEditorProvider,
  private val editorLifetime: Lifetime,
  private val editorWithProvider: FileEditorWithProvider,
  private val fileEditor: FileEditor,
) : suspend (CoroutineScope) -> FileEditorIdAndModel {

  override suspend fun invoke(scope: CoroutineScope): FileEditorIdAndModel {
    // The first creator whose accept returns true is used; if none accepts, the !! throws and
    // neither a model nor a synchronizer is made.
    val creator = BackendFileEditorModelCreator.EP.findFirstSafe { it.accept(host.session, file, provider) }!!
    val creatorModel = writeIntentReadAction {
      creator.createModel(host.session, editorLifetime, editorWithProvider).also { model ->
        val synchronizer = BackendFileEditorSynchronizer(
          host.session,
          fileEditor,
          fileEditorId,
          model,
          editorLifetime,
        )
        // Putting the synchronizer in the host lets getEditor find this editor by fileEditorId;
        // the entry is removed when editorLifetime ends.
        BackendFileEditorHost.setSynchronizer(fileEditor, synchronizer)
      }
    }
    return FileEditorIdAndModel(fileEditorId, creatorModel)
  }
}
