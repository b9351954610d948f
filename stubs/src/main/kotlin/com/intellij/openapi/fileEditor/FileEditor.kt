// Stand-in for the IDE platform's file editor: one editor shown for a file in an editor tab.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.Disposable

interface FileEditor : Disposable {
  override fun dispose() {}
}
