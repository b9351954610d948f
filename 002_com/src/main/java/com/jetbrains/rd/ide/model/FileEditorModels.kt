package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

/** Names one editor composite (the editors of one file in one tab) of a client's project session. */
data class RdFileEditorCompositeId(val id: Int)

/** Names one file editor of a composite. */
data class RdFileEditorId(val compositeId: RdFileEditorCompositeId, val id: Int)

/** The model of one file editor shown to the client; each kind of editor has its own. */
open class FileEditorModel

/** One editor's id with its model. */
class FileEditorIdAndModel(val id: RdFileEditorId, val model: FileEditorModel)

/** Asks the client to open a composite, focusing its editor [focusedEditor] (none when null). */
data class OpenWithFocusRequest(val focusedEditor: RdFileEditorId?)

/** The model of an editor composite shown to the client: its editors, and the host's latest request to open it. */
class FileEditorCompositeModel(val id: RdFileEditorCompositeId, val editors: List<FileEditorIdAndModel>) {
  val openWithFocus: Property<OpenWithFocusRequest?> = Property(null)
}
