package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** The changes that the host made for a client in one patch session, in the order that it made them. */
data class RdPatch(val items: List<RdPatchItem>)

/** One change of a patch. */
abstract class RdPatchItem

/** A document's text from [startOffset] on: [oldText] was replaced by [newText]. */
data class RdTextChange(val documentId: RdDocumentId, val startOffset: Int, val oldText: String, val newText: String) : RdPatchItem()

/** Where the caret of a text control stands. */
data class RdCaretState(val textControlId: TextControlId, val offset: Int) : RdPatchItem()

/** A step of a command that the host carries out, for the client's undo. */
data class RdCmdItem(val descriptor: RdPatchCmdDescriptorBase) : RdPatchItem()

abstract class RdPatchCmdDescriptorBase {
  abstract val projectId: RdProjectId
}

/** A command started. */
data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, override val projectId: RdProjectId) : RdPatchCmdDescriptorBase()

/** A command's name and group, told as it finishes. */
data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, override val projectId: RdProjectId) : RdPatchCmdDescriptorBase()

/** A command finished. */
data class RdPatchCmdDescriptorFinish(override val projectId: RdProjectId) : RdPatchCmdDescriptorBase()

/** An undoable action of [type] added to the command, on [affectedDocuments] (null when it names none). */
data class RdPatchUndoableActionUpdate(
  val type: String,
  val affectedDocuments: List<RdFileId>?,
  val isGlobal: Boolean,
  override val projectId: RdProjectId,
) : RdPatchCmdDescriptorBase()

/** The group that a command merges with for undo. */
abstract class RdCmdGroupId {
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass
  override fun hashCode(): Int = javaClass.hashCode()
}

/** An undo-transparent action. */
class RdTrnspGroupId : RdCmdGroupId()

/** Typing in an editor. */
class RdEdtGroupId : RdCmdGroupId()

/** Deleting in an editor. */
class RdDelGroupId : RdCmdGroupId()

data class RdStringGroupId(val id: String) : RdCmdGroupId()

data class RdIntGroupId(val id: Int) : RdCmdGroupId()

/** The commands on one document's file. */
data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()

/** An undo ([isUndo]) or redo in the text control [textControlId] (null for the whole project). */
data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

/** The patches that the host sends a client, and the client's call for the state of its text controls. */
class PatchEngineModel {
  val patches: Signal<RdPatch> = Signal()

  /** The texts and carets of the text controls asked for, as one patch. */
  val getEditorStates: RdCall<List<TextControlId>, RdPatch> = RdCall()
}

val IProtocol.patchEngineModel: PatchEngineModel
  get() = getOrCreateExtension(PatchEngineModel::class) { PatchEngineModel() }
