package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite

/** The editor selected in a guest's editor composite. */
data class SelectionState(val composite: EditorComposite, val editorWithProvider: FileEditorWithProvider)
