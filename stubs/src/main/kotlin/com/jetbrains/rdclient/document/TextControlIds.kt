// Stand-in for the client platform's binding of editors to the backend's text controls: the id of the text control an editor shows.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlId

/** The key under which an editor keeps the id of the backend's text control that it is bound to. */
val TEXT_CONTROL_ID: Key<TextControlId> = Key.create("TextControlId")

/** The id of the backend's text control that this editor is bound to, or null for an editor of the frontend's own. */
fun Editor.getTextControlId(): TextControlId? = getUserData(TEXT_CONTROL_ID)
