// Stand-in for the client platform's policies of binding an editor to the backend's text control of its document: each
// policy registered at the extension point says yes, no, or has no opinion.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.ThreeState

interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    val EP_NAME: ExtensionPointName<FrontendTextControlBindingPolicy> = ExtensionPointName("com.jetbrains.rdclient.textControlBindingPolicy")
  }
}
