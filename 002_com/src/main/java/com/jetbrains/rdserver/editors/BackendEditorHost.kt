/*
 * Builds an RdPatch carrying the initial text and caret state of a client's text controls, then
 * schedules markup recovery for their documents and editors. getEditorStates opens an accumulating
 * session on the session's patch engine and lets each document and editor synchronizer emit its
 * initial state into it. It takes the built patch, closes any sessions it left open, and queues
 * the markup work on the application thread. Log and assertion messages come from decryptString,
 * which reads entries filled by unpackStrings at load time and caches each decoded entry by index.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.engine

import java.lang.invoke.MethodHandles

// per-position masks applied to the packed string table
private val UNPACK_MASKS = intArrayOf(88, 6, 83, 59, 71, 37, 117)

// key shift selected by the first character of an encoded string
private val KEY_TABLE = intArrayOf(
  83, 217, 139, 154, 200, 255, 181, 15, 228, 149,
  224, 33, 230, 125, 113, 132, 60, 64, 243, 121,
  66, 67, 42, 109, 182, 131, 145, 254, 84, 89,
  16, 90, 207, 155, 54, 50, 201, 196, 95, 2,
  197, 238, 177, 118, 12, 236, 162, 189, 227, 234,
  6, 194, 43, 167, 79, 75, 212, 91, 58, 65,
  59, 68, 103, 133, 140, 114, 40, 74, 168, 190,
  188, 1, 157, 128, 82, 32, 7, 170, 47, 223,
  11, 174, 141, 211, 136, 253, 92, 78, 98, 137,
  9, 35, 237, 221, 199, 215, 86, 242, 232, 129,
  77, 17, 159, 249, 126, 53, 124, 163, 179, 116,
  21, 192, 205, 183, 10, 210, 134, 165, 233, 38,
  147, 5, 178, 102, 214, 14, 166, 69, 153, 99,
  226, 202, 241, 240, 158, 41, 0, 150, 135, 34,
  161, 220, 80, 94, 219, 31, 27, 229, 8, 13,
  105, 70, 107, 206, 204, 72, 246, 55, 193, 186,
  120, 169, 20, 247, 185, 144, 22, 3, 100, 106,
  216, 71, 248, 29, 104, 44, 203, 142, 225, 252,
  191, 39, 28, 245, 110, 88, 87, 156, 63, 239,
  81, 61, 4, 30, 173, 19, 143, 25, 46, 93,
  208, 85, 123, 37, 127, 218, 251, 122, 180, 36,
  119, 96, 62, 24, 115, 209, 222, 57, 152, 146,
  48, 101, 56, 18, 231, 213, 244, 176, 148, 111,
  235, 250, 175, 187, 23, 151, 97, 51, 138, 52,
  73, 172, 198, 195, 130, 112, 160, 45, 171, 184,
  164, 26, 108, 117, 49, 76
)

/**
 * Filled once when the file's properties are initialised, before any decryptString call; slot
 * order follows the order in which unpackStrings writes entries.
 */
private val ENCRYPTED_STRINGS: Array<String?> = loadEncryptedStrings()
/**
 * Per-index cache for decryptString; a slot stays null until its entry is first decoded.
 */
private val DECRYPTED_STRINGS = arrayOfNulls<String>(17)

private val LOG = Logger.getInstance(BackendEditorHost::class.java)

/**
 * Callers must pass at least one id, checked only when assertions are enabled. Ids whose document
 * has no synchronizer for this session are skipped, and ids without an editor synchronizer
 * contribute only text state.
 */
internal suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch {
  // toInt keeps the low 32 bits of the literal; the same seed feeds every decryptString call in
  // this function.
  val seed = 37308239280410L.toInt()
  assert(ids.isNotEmpty()) { decryptString(2141683800 - (-11193 and 0xffff), -2141683800 - -(-30215 and 0xffff), seed) }
  LOG.warn(decryptString(2141683800 - (-11192 and 0xffff), -2141683800 - -(-5186 and 0xffff), seed) + session.clientId +
           decryptString(2141683800 - (-11195 and 0xffff), 2141683800 - (-20447 and 0xffff), seed) + ids)

  val patch = try {
    val host = BackendEditorHost.getInstance(session)
    val engine = session.engine
    val sessionName = decryptString(2141683800 - (-11194 and 0xffff), 2141683800 - (-6206 and 0xffff), seed)
    engine.softAssertThereIsNoActivePatch(decryptString(2141683800 - (-11197 and 0xffff), 2141683800 - (-22358 and 0xffff), seed))
    // Recorded before the session opens, so the cleanup below closes only sessions left behind by
    // this call and never one the caller already had open.
    val hadActivePatch = engine.hasActivePatch
    val statePatch = try {
      engine.openAccumulatingSession(false, sessionName).use { token ->
        val logger = Logger.getInstance(MethodHandles.lookup().lookupClass())
        // Errors while emitting state are logged and swallowed, so the patch is still built from
        // whatever was accumulated.
        runCatching {
          token.session.changeScope
          for (id in ids) {
            val synchronizer = id.documentId.toSynchronizerOrNull(session) ?: continue
            (synchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()
            host.tryGetSynchronizer(id)?.sendInitialCaretState()
          }
        }.getOrLogException(logger)
        // Runs inside use, so the token is closed after the patch is taken, even if building
        // throws.
        token.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // close any session this call left open on the engine
      if (!hadActivePatch && engine.hasActivePatch) {
        Logger.getInstance(PatchEngine::class.java)
          .error(decryptString(2141683800 - (-11200 and 0xffff), -2141683800 - -(-26012 and 0xffff), seed))
        // More than one session may be left open, so closing repeats until hasActivePatch is
        // false.
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decryptString(2141683800 - (-11203 and 0xffff), 2141683800 - (-7343 and 0xffff), seed) + sessionName)
        }
      }
      throw e
    }
    // close any session this call left open on the engine
    if (!hadActivePatch && engine.hasActivePatch) {
      Logger.getInstance(PatchEngine::class.java)
        .error(decryptString(2141683800 - (-11198 and 0xffff), -2141683800 - -(-19591 and 0xffff), seed))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decryptString(2141683800 - (-11201 and 0xffff), 2141683800 - (-26865 and 0xffff), seed) + sessionName)
      }
    }

    // Markup recovery runs later on the application thread, possibly after the patch is returned;
    // the session may be disposed by then, which the first check handles.
    application.invokeLater {
      if (session.isDisposed) return@invokeLater
      // Sets collapse ids that share a document or editor, so each one recovers markup only once.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()
      for (id in ids) {
        val synchronizer = id.documentId.toSynchronizerOrNull(session) ?: continue
        documents.add(synchronizer.document)
        val editorSynchronizer = host.tryGetSynchronizer(id) ?: continue
        editors.add(editorSynchronizer.editor)
      }
      val markupHost = BackendMarkupHost.getInstance(session)
      for (document in documents) {
        // A document can belong to several projects, so each project session's contributor is
        // asked to recover.
        for (projectSession in session.projectSessions) {
          markupHost.getContributor(document, projectSession.project)?.recoverMarkupState()
        }
      }
      for (editor in editors) {
        markupHost.getContributor(editor)?.recoverMarkupState()
      }
    }
    statePatch
  }
  catch (e: Throwable) {
    // Logs and rethrows, so callers still see the original failure.
    LOG.warn(decryptString(2141683800 - (-11205 and 0xffff), 2141683800 - (-32407 and 0xffff), seed))
    throw e
  }
  LOG.warn(decryptString(2141683800 - (-11202 and 0xffff), 2141683800 - (-25332 and 0xffff), seed))
  return patch
}

/**
 * Fills the table in two runs; the second starts at the count returned by the first, so its
 * entries follow without overlap.
 */
private fun loadEncryptedStrings(): Array<String?> {
  val strings = arrayOfNulls<String>(17)
  val count = unpackStrings("", 27, 95, strings, 0)
  unpackStrings("", 13, 69, strings, count)
  return strings
}

// each entry after the first is prefixed by a character holding its length
private fun unpackStrings(packed: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
  // Returns the next free index in out. position starts at -1, so the increment lands on 0 for the
  // first entry and just past the length character for each later one. Each char is XORed with key
  // xor UNPACK_MASKS[i % 7], so the mask repeats every seven characters within an entry.
  var count = start
  var position = -1
  var length = firstLength
  while (true) {
    // An empty packed string writes nothing and returns start unchanged.
    if (packed.isEmpty()) return count
    position++
    val chars = packed.substring(position, position + length).toCharArray()
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
    }
    out[count++] = String(chars).intern()
    position += length
    // Stops when an entry ends at or past the string's end; otherwise the next char is read as the
    // following entry's length.
    if (position >= packed.length) return count
    length = packed[position].code
  }
}

private fun decryptString(id: Int, key: Int, seed: Int): String {
  // After xoring id with seed and a fixed constant, the result is masked to 16 bits, giving the
  // slot used in both tables.
  val index = (id xor seed xor 0xffffd50b.toInt()) and 0xffff
  DECRYPTED_STRINGS[index]?.let { return it }
  // A missing entry yields an empty string, which is not cached.
  val chars = (ENCRYPTED_STRINGS[index] ?: return "").toCharArray()
  val shift = KEY_TABLE[chars[0].code and 0xff]
  val mixed = key xor seed
  // Even and odd positions use separate keys, taken from the low and high byte of key xor seed.
  // Each is lowered by the table shift and wrapped into 0..255; for example, byte 10 with shift 20
  // gives -10, then 246.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // Rotates the 8-bit key right by three and mixes in the decoded char, so each key depends on
      // every earlier char of the same parity; for example, key 8 rotates to 1 before the xor.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // Interned and stored, so later calls with the same index return the cached string.
  val result = String(chars).intern()
  DECRYPTED_STRINGS[index] = result
  return result
}
