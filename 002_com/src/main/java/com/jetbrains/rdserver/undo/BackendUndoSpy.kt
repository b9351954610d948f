/*
 * Listens to undo-system callbacks for one project and turns them into patch items in the patch
 * engine of each remote client session. A command start opens a patch session for each remote
 * client on the EDT and pushes a start descriptor. Undoable actions added during the command push
 * updates into sessions that are already open. A command finish pushes an update carrying a mapped
 * group id and a finish descriptor, then closes the session. Each callback first drops events from
 * other projects and events raised during a backend-first undo or redo. Session and descriptor
 * labels join caller text to entries from a companion string table that is decoded on demand and
 * cached.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.editors.textControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.engine
import com.jetbrains.rdserver.vfs.bind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.annotations.ApiStatus

/**
 * Forwards undo-related events of a project to the patch engines of remote client sessions.
 * While backend-first undo is not supported, undo/redo notifications are not forwarded.
 */
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {

  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    // The callback receives a nullable project, so any null or different project is ignored here
    // and in every other callback.
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    // A missing command name becomes empty text so the label strings stay well formed.
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""
    // A start session is created for every remote client, even one with no current session. The
    // start descriptor carries a transparent group id only while an undo-transparent action is
    // running.
    withStartSession(decryptString(-125240482, -125264577, 125263374) + commandName) {
      pushChange(it, RdCmdItem(RdPatchCmdDescriptorStart(
        decryptString(2012187368, -2012188909, -2012205136) + commandName,
        if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null,
        project.getOrCreateRdProjectId()
      )))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    // Without isStart, only clients whose engine already has a current session receive the action.
    withSession { session ->
      val affectedDocuments = action.affectedDocuments?.mapNotNull { getFileId(session, it) }?.toList()
      // an action whose documents have no file ids is not forwarded
      if (affectedDocuments != null && affectedDocuments.isEmpty()) {
        return@withSession
      }
      // A null document list passes through as null. File ids are resolved per session by
      // BackendUndoManager, so one action can carry different ids for different clients.
      pushChange(session, RdCmdItem(RdPatchUndoableActionUpdate(
        type.toString(),
        affectedDocuments,
        action.isGlobal,
        project.getOrCreateRdProjectId(),
      )))
    }
  }

  override fun commandFinished(
    project: Project?,
    commandName: String?,
    commandGroupId: Any?,
    isTransparent: Boolean
  ) {
    // The update is built from the commandName parameter, while the session label below uses the
    // processor's current command name.
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    withCloseSession(decryptString(582944254, 582968179, -582967127) + CommandProcessor.getInstance().currentCommandName) {
      pushChange(it, RdCmdItem(RdPatchCmdDescriptorUpdate(
        decryptString(-1845058082, 1845048684, 1845035136) + commandName,
        getGroupId(it, commandGroupId, isTransparent),
        project.getOrCreateRdProjectId(),
      )))
      // The update is pushed before the finish descriptor, so the group id is attached before the
      // command is closed; withCloseSession closes the session only after this block returns.
      pushChange(it, RdCmdItem(RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())))
    }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    if (!isBackendFirstUndoSupported()) return
    if (undoManager().isFrontendRequestProcessing) return
    // Only a text editor with a text control id can be referenced. A non-text editor, or one
    // without an id, drops the event, while a null editor goes on with a null id.
    val textEditorId = (editor as? TextEditor)?.editor?.textControlId
    if (editor != null && textEditorId == null) {
      return
    }
    val projectId = project.getOrCreateRdProjectId()
    // Start and finish are pushed into one new session per client. The following withCloseSession,
    // with an empty block, then closes it for each client that reports a current session.
    withStartSession(decryptString(-1718434096, 1718434868, 1718444932)) {
      pushChange(it, RdCmdItem(RdPatchCmdDescriptorStart(
        "",
        RdUndoGroupId(textEditorId, isUndo),
        projectId
      )))
      pushChange(it, RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))
    }
    withCloseSession(decryptString(-1718434095, 1718429969, 1718444932)) {}
  }

  /**
   * Merger flushes are deliberately not forwarded.
   */
  override fun commandMergerFlushed(project: Project?) {}

  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    // Resolution is delegated to BackendUndoManager, which yields null when the document has no id
    // for that session.
    return undoManager().getFileId(session, docRef)
  }

  /**
   * Maps a command group id to its protocol counterpart, or null when it has none.
   */
  private fun getGroupId(
    session: ClientAppSession,
    commandGroupId: Any?,
    isTransparent: Boolean
  ): RdCmdGroupId? {
    // Order matters: transparency wins over any group id, and the identity checks against the
    // shared edit and delete groups come before the type checks. For example, the String "x" with
    // isTransparent true yields RdTrnspGroupId, not RdStringGroupId.
    when {
      isTransparent -> return RdTrnspGroupId()
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> return RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> return RdDelGroupId()

      // DocCommandGroupId maps to no group, the same as any unrecognised type.
      commandGroupId is DocCommandGroupId -> return null

      commandGroupId is String -> return RdStringGroupId(commandGroupId)
      commandGroupId is Int -> return RdIntGroupId(commandGroupId)
      commandGroupId is Document -> return getDocumentGroupId(session, commandGroupId)
    }
    return null
  }

  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    // Null when the document has no backing file, or when that file is not bound to the session.
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    val fileId = file.bind(session) ?: return null
    return RdDocGroupId(fileId)
  }

  /**
   * The label joins the name and the client id. The coroutine starts UNDISPATCHED, so it begins at
   * once on the calling thread and switches to the EDT, with the client id in context, only after
   * its first suspension.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(isStart = true) { session ->
      val clientId = session.clientId
      val sessionName = decryptString(-381364530, 381375499, 381383570) + name +
                        decryptString(-381364529, -381370904, 381383570) + clientId
      BackendPatchEngineHost
        .getInstance(session)
        .scope
        .launch(
          Dispatchers.EDT + ClientId.coroutineContext(),
          CoroutineStart.UNDISPATCHED) {
          startSession(session, sessionName) {
            block(session)
          }
        }
    }
  }

  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(isStart = false) {
      block(it)
      // The session is closed only after block has pushed its items, so those items end up in the
      // closed session.
      val engine = it.engine
      engine.closeCurrentSession(decryptString(-19112975, -19131560, 19136179) + name +
                                 decryptString(-19112976, 19124835, 19136179) + it.clientId)
    }
  }

  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) {
      // Start calls bypass this check so they can open sessions. Other calls skip clients with no
      // current session, and the cast requires every remote engine to be an RdPatchEngine.
      if (!isStart && (it.engine as RdPatchEngine).currentSession == null) return@forEachSession
      block(it)
    }
  }

  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    // Items go into whatever change scope the engine currently holds, so they must be pushed while
    // a session is open.
    session.engine.currentChangeScope.pushChange(step)
  }

  private fun isBackendFirstUndoSupported(): Boolean {
    // A constant switch that gates undoRedoPerformed and the in-progress check.
    return false
  }

  private fun undoManager(): BackendUndoManager {
    // Precondition: the project's UndoManager must be a BackendUndoManager, or the cast throws
    // ClassCastException.
    return UndoManager.getInstance(project) as BackendUndoManager
  }

  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    // Always false while support is off, so command callbacks never query the undo manager's
    // state.
    if (!isBackendFirstUndoSupported()) return false
    if (undoManager().isUndoInProgress()) return true
    if (undoManager().isRedoInProgress()) return true
    return false
  }

  companion object {
    /**
     * Seven masks applied cyclically by character position within each chunk in unpackBlock.
     */
    private val CHUNK_KEYS = intArrayOf(46, 50, 52, 27, 10, 124, 17)

    /**
     * Indexed by the low byte of an entry's first character to get the shift subtracted from both
     * decoding keys.
     */
    private val KEY_SHUFFLE = intArrayOf(
      162, 245, 194, 87, 137, 11, 29, 158, 23, 160,
      205, 66, 89, 238, 49, 221, 52, 146, 187, 12,
      220, 79, 92, 213, 67, 68, 177, 73, 43, 78,
      83, 5, 201, 44, 19, 251, 3, 207, 82, 80,
      15, 222, 225, 227, 139, 62, 138, 38, 197, 69,
      186, 48, 182, 249, 233, 13, 33, 179, 72, 27,
      250, 241, 121, 167, 42, 108, 246, 40, 149, 148,
      192, 214, 223, 30, 191, 154, 107, 219, 181, 180,
      218, 161, 229, 184, 53, 140, 105, 50, 123, 75,
      193, 90, 134, 97, 91, 28, 169, 200, 228, 117,
      176, 216, 110, 231, 116, 129, 198, 226, 224, 88,
      206, 22, 239, 112, 4, 10, 236, 76, 171, 136,
      1, 244, 151, 7, 114, 41, 100, 127, 132, 208,
      133, 94, 142, 243, 165, 141, 119, 8, 128, 196,
      6, 65, 143, 172, 118, 185, 104, 211, 36, 20,
      24, 14, 156, 159, 57, 234, 96, 124, 130, 212,
      25, 103, 235, 183, 45, 242, 152, 240, 145, 168,
      63, 58, 135, 113, 95, 237, 109, 178, 188, 155,
      153, 209, 55, 77, 175, 195, 21, 70, 170, 253,
      54, 126, 120, 26, 99, 101, 189, 217, 144, 174,
      61, 74, 93, 34, 102, 16, 84, 35, 203, 18,
      46, 248, 115, 60, 125, 31, 17, 9, 254, 147,
      163, 85, 86, 131, 106, 37, 252, 47, 157, 32,
      190, 59, 166, 215, 51, 111, 0, 71, 150, 56,
      173, 204, 98, 210, 232, 39, 230, 247, 81, 202,
      64, 2, 199, 255, 164, 122
    )

    /**
     * Twenty slots, filled by two unpacking passes; the second pass starts at the index returned
     * by the first.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(20).also {
      val count = unpackBlock("", 7, 81, it, 0)
      unpackBlock("", 80, 56, it, count)
    }

    /**
     * Decoded results, cached at the same indices as encryptedStrings.
     */
    private val decryptedStrings = arrayOfNulls<String>(20)

    /**
     * Declared after the tables because companion initializers run in order; declaring it earlier
     * would make it read tables that are still null.
     */
    private val BACKEND_COMMAND_PREFIX: String = decryptString(-459248456, 459256099, 459262457)

    /**
     * Splits [packed] into length-prefixed chunks, unmasks each with [key] and stores them
     * into [into] starting at [start]. Returns the index after the last stored chunk.
     */
    private fun unpackBlock(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // Chunk format: the first chunk's length is given, and each later length is the character
      // following the previous chunk.
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        // Empty input stores nothing and returns start unchanged.
        if (packed.isEmpty()) return count
        val chars = packed.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // The mask index restarts at 0 for every chunk, so the ninth character of a chunk uses
          // CHUNK_KEYS[1].
          chars[index] = (chars[index].code xor (key xor CHUNK_KEYS[index % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        position += length
        // Reaching the end of the input exactly after a chunk ends the loop; otherwise the next
        // character is read as a length.
        if (position >= packed.length) return count
        length = packed[position].code
        position++
      }
    }

    /**
     * Decodes the table entry selected by [id] and [salt] with keys derived from [seed] and [salt],
     * caching the result.
     */
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The low 16 bits of id xor salt xor a constant pick the slot, which must fall in 0..19 or
      // the array access throws.
      val index = (id xor salt xor 0xffffa552.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      // An empty slot yields empty text and is not cached. A present entry must be non-empty,
      // because its first character selects the shift.
      val chars = (encryptedStrings[index] ?: return "").toCharArray()
      val shift = KEY_SHUFFLE[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Both keys subtract the shift and wrap into 0..255. For example, a low byte of 16 with a
      // shift of 40 gives -24, which wraps to 232.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and xored with the decoded character; for example, key 1 becomes 32
      // before that xor.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interned and cached, so repeated calls with the same slot return the same instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
