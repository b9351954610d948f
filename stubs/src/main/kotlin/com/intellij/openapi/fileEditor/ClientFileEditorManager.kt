// Stand-in for the IDE platform's per-client file editor manager: it records which client each file editor it
// opens belongs to.
package com.intellij.openapi.fileEditor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

abstract class ClientFileEditorManager {
  companion object {
    private val owners: MutableMap<FileEditor, ClientId> = Collections.synchronizedMap(WeakHashMap())

    /** Records that [editor] was opened for [clientId]. */
    fun assignClientId(editor: FileEditor, clientId: ClientId) {
      owners[editor] = clientId
    }

    /** The client that [editor] was opened for, or null if no client manager opened it. */
    fun getClientId(editor: FileEditor): ClientId? = owners[editor]
  }
}
