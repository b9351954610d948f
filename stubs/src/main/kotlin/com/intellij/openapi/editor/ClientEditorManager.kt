// Stand-in for the IDE platform's per-client editor manager: which client an editor was opened for.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.WeakHashMap

class ClientEditorManager {
  companion object {
    private val owners = WeakHashMap<Editor, ClientId>()

    /** Records that [editor] was opened for [clientId]. */
    @JvmStatic
    fun assignClientId(editor: Editor, clientId: ClientId) {
      synchronized(owners) { owners[editor] = clientId }
    }

    /** The client [editor] was opened for, or null if none was recorded. */
    @JvmStatic
    fun getClientId(editor: Editor): ClientId? = synchronized(owners) { owners[editor] }
  }
}
