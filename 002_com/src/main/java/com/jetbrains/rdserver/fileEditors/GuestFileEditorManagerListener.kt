package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic

/** Told of the files that a guest opens and closes in a project. */
interface GuestFileEditorManagerListener {
  /** [composite] was opened for its file; [isRequestedFromFrontend] tells whether the guest's client asked for it. */
  fun fileOpened(composite: FileEditorComposite, isRequestedFromFrontend: Boolean)

  fun fileClosed(file: VirtualFile)

  companion object {
    val TOPIC: Topic<GuestFileEditorManagerListener> = Topic(GuestFileEditorManagerListener::class.java)
  }
}
