// Stand-in for the client platform's binding of editors to the backend's text controls: the model an editor is bound to.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel

/** The key under which an editor keeps the model of the text control that it is bound to. */
val TEXT_CONTROL_MODEL: Key<TextControlModel> = Key.create("TextControlModel")

/** The model of the backend's text control that this editor is bound to, or null for an editor of the frontend's own. */
fun Editor.getTextControlModel(): TextControlModel? = getUserData(TEXT_CONTROL_MODEL)
