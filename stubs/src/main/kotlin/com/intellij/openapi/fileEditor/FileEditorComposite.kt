// Stand-in for the IDE platform's file editor composite: the editors opened together for one file.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider

interface FileEditorComposite {
  val allEditorsWithProviders: List<FileEditorWithProvider>
}
