/*
 * Collects diagnostic logs on the backend host, optionally together with logs from every connected
 * remote client, into a temporary file, and serves a client's request for backend logs by asking
 * consent, collecting and sending that file. collectLogsBackend first gathers client logs under a
 * cancellable progress, then builds a timestamped temp file and runs the archiving in an
 * IO-context closure. getLogsFromBackend chains askForLogCollection, collectLogsBackend and a file
 * transmission, and deletes the file once sending ends. Every log and UI text is fetched through
 * stringAt or dialogStringAt, which decode table entries lazily into module-level caches shared by
 * all callers.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.getApplication
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Per-character offsets used when decoding the main string table.
private val STRING_SHIFTS = intArrayOf(
  87, 18, 35, 14, 122, 209, 27, 80, 77, 246,
  150, 144, 94, 223, 127, 140, 21, 115, 67, 191,
  22, 26, 237, 70, 8, 39, 165, 229, 160, 230,
  218, 110, 53, 231, 0, 199, 174, 228, 157, 111,
  5, 242, 2, 156, 248, 234, 145, 187, 138, 121,
  82, 43, 179, 57, 247, 153, 25, 205, 7, 54,
  29, 244, 131, 226, 17, 109, 203, 24, 102, 120,
  220, 106, 232, 37, 134, 142, 169, 151, 128, 216,
  181, 97, 212, 12, 180, 141, 50, 194, 185, 6,
  198, 166, 36, 177, 74, 124, 117, 73, 172, 83,
  20, 3, 52, 135, 68, 240, 84, 186, 116, 129,
  204, 207, 201, 161, 236, 92, 32, 69, 96, 40,
  193, 101, 90, 48, 210, 149, 184, 38, 103, 147,
  62, 211, 93, 118, 47, 178, 195, 200, 238, 95,
  255, 213, 13, 225, 108, 202, 104, 251, 253, 61,
  44, 130, 163, 152, 158, 239, 19, 4, 222, 31,
  10, 59, 250, 15, 197, 168, 245, 60, 214, 249,
  64, 23, 78, 196, 79, 71, 85, 189, 254, 233,
  139, 86, 175, 176, 1, 58, 66, 100, 51, 75,
  119, 221, 155, 55, 164, 41, 252, 208, 63, 9,
  49, 132, 72, 148, 224, 56, 243, 107, 125, 192,
  126, 173, 123, 170, 219, 159, 112, 33, 143, 188,
  46, 227, 28, 89, 182, 65, 91, 114, 217, 81,
  88, 76, 113, 133, 45, 16, 34, 137, 42, 183,
  146, 167, 30, 11, 98, 235, 241, 162, 136, 154,
  215, 99, 206, 190, 105, 171
)

// Per-character offsets used when decoding the dialog string table.
private val DIALOG_STRING_SHIFTS = intArrayOf(
  122, 53, 24, 160, 79, 193, 39, 254, 168, 30,
  32, 157, 223, 211, 108, 119, 18, 134, 77, 92,
  184, 161, 245, 156, 221, 104, 191, 227, 128, 5,
  244, 64, 46, 190, 163, 63, 197, 61, 86, 236,
  125, 166, 147, 229, 136, 8, 207, 44, 252, 54,
  84, 177, 89, 129, 150, 151, 208, 250, 152, 240,
  66, 23, 71, 4, 48, 88, 132, 213, 138, 111,
  36, 34, 170, 149, 12, 83, 171, 1, 167, 113,
  145, 135, 165, 72, 78, 121, 180, 195, 94, 225,
  13, 55, 101, 110, 33, 52, 198, 251, 35, 124,
  7, 249, 10, 67, 58, 153, 230, 224, 75, 9,
  57, 146, 216, 3, 42, 118, 182, 154, 209, 27,
  178, 242, 243, 189, 20, 38, 199, 164, 255, 137,
  112, 28, 90, 106, 235, 60, 139, 69, 218, 204,
  248, 11, 226, 2, 155, 247, 219, 232, 206, 0,
  205, 65, 148, 97, 203, 159, 82, 238, 105, 103,
  100, 25, 93, 59, 126, 51, 201, 246, 233, 16,
  22, 142, 41, 214, 91, 50, 85, 98, 144, 47,
  194, 186, 202, 96, 68, 49, 181, 81, 173, 188,
  215, 6, 99, 80, 133, 26, 37, 73, 116, 120,
  239, 179, 220, 174, 107, 228, 200, 87, 185, 176,
  19, 183, 192, 234, 187, 253, 175, 29, 210, 76,
  123, 117, 131, 217, 141, 114, 241, 15, 31, 40,
  158, 212, 143, 237, 102, 45, 172, 140, 109, 222,
  196, 127, 169, 17, 231, 95, 70, 14, 130, 74,
  115, 162, 56, 43, 21, 62
)

/**
 * Unpacked once when the file is loaded; decodedStrings is a parallel cache of the same size that
 * decodeString fills on first use, so both sizes must match the entry count.
 */
private val encryptedStrings: Array<String?> = unpackStrings("", 34, 76, "", 32, 116, 24, intArrayOf(86, 125, 113, 109, 64, 53, 119))
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * Second table with its own five-slot cache, read only through dialogStringAt for the consent
 * dialog texts.
 */
private val dialogEncryptedStrings: Array<String?> = unpackStrings("", 47, 12, "", 24, 126, 5, intArrayOf(46, 77, 63, 90, 114, 123, 121))
private val dialogDecodedStrings = arrayOfNulls<String>(5)

/**
 * Registered under the BackendDiagnosticsHost class, so messages from these top-level functions
 * appear in that category.
 */
private val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

// Splits two length-prefixed blobs into chunks and undoes the per-blob XOR mask of each chunk.
private fun unpackStrings(
  firstBlob: String, firstChunkLength: Int, firstKey: Int,
  secondBlob: String, secondChunkLength: Int, secondKey: Int,
  count: Int, mask: IntArray,
): Array<String?> {
  // next keeps counting across both blobs, so entries of the second blob follow those of the
  // first; more chunks than count would throw ArrayIndexOutOfBoundsException.
  val result = arrayOfNulls<String>(count)
  var next = 0
  for ((blob, initialChunkLength, key) in listOf(Triple(firstBlob, firstChunkLength, firstKey), Triple(secondBlob, secondChunkLength, secondKey))) {
    if (blob.isEmpty()) continue // the packed table was emptied: entries that aren't there read as ""
    // Only the first chunk length comes from a parameter; each later chunk is preceded by one char
    // whose code is its length, read below.
    var chunkLength = initialChunkLength
    var start = 0
    while (true) {
      // substring throws if a chunk length runs past the end of the blob.
      val chars = blob.substring(start, start + chunkLength).toCharArray()
      var j = 0
      // A do-while touches chars[0] before checking, so a zero-length chunk would throw.
      do {
        // The mask repeats every seven chars, e.g. char 9 uses mask[2]; mask therefore needs at
        // least seven entries.
        chars[j] = (chars[j].code xor (key xor mask[j % 7])).toChar()
        j++
      } while (j < chars.size)
      result[next++] = String(chars).intern()
      start += chunkLength
      // The loop stops only when a chunk ends exactly at or past the blob's end; otherwise the
      // next char is taken as the following length prefix.
      if (start >= blob.length) break
      chunkLength = blob[start].code
      start++
    }
  }
  return result
}

// Decodes one table entry on first use and caches the result.
private fun decodeString(encrypted: Array<String?>, decoded: Array<String?>, shifts: IntArray, salt: Int, id: Int, seed: Int, key: Int): String {
  // The slot is found by XORing id, key and the table's salt and keeping the low 16 bits, e.g. id
  // 5, key 3, salt 0 gives slot 6; a slot outside the table throws.
  val index = (id xor key xor salt) and 0xffff
  // A cache hit returns at once, so the decoding below normally runs once per slot.
  decoded[index]?.let { return it }
  // A null slot gives an empty result without caching; an empty entry would throw on chars[0]
  // below.
  val chars = (encrypted[index] ?: return "").toCharArray()
  // The low byte of the first char's code picks one of the 256 entries in the shift table.
  val shift = shifts[chars[0].code and 0xff]
  val mixed = seed xor key
  // Both starting keys come from seed xor key: the low byte for even positions, the second byte
  // for odd ones, each reduced by shift and wrapped into 0..255, e.g. 10 minus 20 gives -10, then
  // 246.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  // After each char its key is rotated right by three bits within a byte and XORed with the
  // just-decoded char, so each output depends on all earlier chars of the same parity.
  for (j in chars.indices) {
    if (j % 2 == 0) {
      chars[j] = (chars[j].code xor evenKey).toChar()
      evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
    }
    else {
      chars[j] = (chars[j].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
    }
  }
  val result = String(chars).intern()
  decoded[index] = result
  return result
}

/**
 * Both accessors share decodeString and differ only in table, cache, shift table and salt; callers
 * must pass id, seed and key as matched triples.
 */
private fun stringAt(id: Int, seed: Int, key: Int): String =
  decodeString(encryptedStrings, decodedStrings, STRING_SHIFTS, 0x434e, id, seed, key)

private fun dialogStringAt(id: Int, seed: Int, key: Int): String =
  decodeString(dialogEncryptedStrings, dialogDecodedStrings, DIALOG_STRING_SHIFTS, 0xfffffc0a.toInt(), id, seed, key)

/**
 * Returns the temp file and leaves deleting it to the caller; client collection may be cancelled,
 * while the archiving step may not.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // Converting to Int keeps only the low 32 bits of the Long literal.
  val key = 128511432711966L.toInt()
  // When client logs are not wanted, the archiving closure gets no client entries.
  val userLogs = if (collectClientLogs) {
    withProgress(project, IdeBundle.message(stringAt(1716230580 + 668, -1716230580 - 2144, key)), true) { collectClientLogs() }
  } else {
    emptyList()
  }

  // The file name prefix depends on whether the process runs as a remote development host.
  val prefix = if (AppMode.isRemoteDevHost()) stringAt(1716230580 + 670, 1716230580 + 2884, key) else stringAt(1716230580 + 671, -1716230580 - 875, key)
  val time = SimpleDateFormat(stringAt(1716230580 + 672, -1716230580 - 6521, key)).format(Date())
  // Name is prefix, separator and timestamp plus a suffix; the trailing true asks FileUtil to
  // delete the file on JVM exit.
  val logTempFile = FileUtil.createTempFile(prefix + stringAt(1716230580 + 673, 1716230580 + 15177, key) + time, stringAt(1716230580 + 674, 1716230580 + 17738, key), true)

  withProgress(project, IdeBundle.message(stringAt(1716230580 + 676, -1716230580 - 10492, key)), false) {
    // Archiving runs on the IO dispatcher and writes into logTempFile, which already exists at
    // this point.
    withContext(Dispatchers.IO, BackendDiagnosticsUtilCollectLogsBackendClosure2x1(project, logTempFile, userLogs))
  }
  return logTempFile;
}

/**
 * Without a project there is no progress UI: title and cancellable are ignored and the action runs
 * in a plain coroutineScope.
 */
private suspend fun <T> withProgress(
  project: Project?,
  title: @Nls(capitalization = Nls.Capitalization.Title) String,
  cancellable: Boolean,
  action: suspend CoroutineScope.() -> T,
): T {
  return if (project == null) {
    coroutineScope(action)
  }
  else {
    withBackgroundProgress(project, title, cancellable, action)
  }
}

/**
 * Each entry holds an extracted log file or null, the user name, and a failure cause or null; the
 * generator gives users with the same sanitized name distinct folders in the zip.
 */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
  val key = 120630580261569L.toInt()
  for ((logs, userName, failureCause) in userLogs) {
    val envLogsPath = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(userName)) // NON-NLS
    if (logs != null) {
      compressor.addAllFromZip(logs.toPath(), envLogsPath)
      // Each client's temporary directory is deleted right after its content is copied into the
      // archive.
      deleteTempDirectory(logs.toPath())
    }
    if (failureCause != null) {
      // A failure is only logged, so the loop goes on with the remaining users.
      logger.error(stringAt(2128838940 - 36763, 2128838940 - 48792, key) + userName + stringAt(2128838940 - 36764, 2128838940 - 61341, key) + failureCause) // NON-NLS
    }
  }
}

/**
 * Reads the project fingerprint file and keeps only the fingerprint values, in the order the
 * manager returns them.
 */
fun getFingerprints(): FingerprintsData {
  val manager = FingerprintJsonManager()
  val entries = manager.getFingerprints(manager.getProjectFingerprintFilePath(), true)
  val fingerprints = entries.map { it.fingerprint }
  return FingerprintsData(fingerprints)
}

/**
 * Returns null when consent is refused or any step throws; otherwise returns the request name and
 * id as soon as sending starts, without waiting for it to finish.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val key = 83101621712759L.toInt()
  logger.info(stringAt(-1700502180 - 12595, -1700502180 - 15999, key))
  val clientDescription = session.name

  if (!askForLogCollection(projectId, session, clientDescription)) return null
  val logsCollected = try {
    val project = projectId?.toProject()
    collectLogsBackend(project, true)
  }
  catch (t: Throwable) {
    logger.warn(stringAt(-1700502180 - 12594, -1700502180 - 8272, key), t)
    return null
  }
  try {
    // The transmission service for the session is looked up on the EDT.
    val logTransmissionService = withContext(Dispatchers.EDT, BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(session))
    val request = FileTransmissionRequest(stringAt(-1700502180 - 12596, -1700502180 + 825, key), UUID.randomUUID())
    val sendResult = logTransmissionService.sendFileAsync(logsCollected, request)
    // handleAsync runs on success and on failure alike, so the temp file is removed however the
    // transfer ends.
    sendResult.handleAsync { _, _ -> deleteTempDirectory(logsCollected.toPath()) }
    return LogFileData(request.name, request.uuid)
  }
  catch (t: Throwable) {
    logger.warn(stringAt(-1700502180 - 12594, -1700502180 - 8272, key), t)
    return null
  }
}

/**
 * Session owners are allowed without a dialog; others get an OK/Cancel warning on the EDT under
 * the local client id, and only OK returns true.
 */
private suspend fun askForLogCollection(rdProjectId: RdProjectId?, clientSession: ClientAppSession, clientDescription: String): Boolean {
  return clientSession.isOwner || withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val key = 104873688431540L.toInt()
      val project = rdProjectId?.toProject()
      @NlsSafe val logPath = PathManager.getLogPath()

      return@writeIntentReadAction Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(dialogStringAt(822988530 + 14541, -822988530 - 13492, key), clientDescription, logPath),
        PlatformSplitBundle.message(dialogStringAt(822988530 + 14539, 822988530 + 28265, key)),
        SplitBackendBundle.message(dialogStringAt(822988530 + 14536, -822988530 - 20105, key)),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      ) == Messages.OK
    }
  }
}

/**
 * Gathers remote sessions from every project of the current app session, drops the current
 * client's own session, and deduplicates app sessions, since one client can appear in several
 * projects.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentAppSession = ClientSessionsUtil.getCurrentSession(getApplication())

  // For a local current session localId is null, so the filter removes only sessions whose
  // clientId is null.
  val localId = if (currentAppSession.isRemote) currentAppSession.clientId else null
  val allClientProjectSessions = currentAppSession.projectSessions.flatMap {
    ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE)
  }
  val clientAppSessions = allClientProjectSessions
    .filter { it.clientId != localId }
    .map { it.appSession }
    .distinct()

  val totalClients = clientAppSessions.size
  // Progress is sized by the client count, and the closure collects each client concurrently,
  // reporting through reporter.
  val userLogs = reportProgress(totalClients) { reporter ->
    clientAppSessions.mapConcurrent(action = BackendDiagnosticsUtilCollectClientLogsClosure2x1(reporter))
  }.toList()
  return userLogs;
}

/**
 * Asks the client's diagnostics host for a log request; with no request it throws
 * LogTransmissionException, otherwise the closure receives the file inside an indeterminate
 * progress step.
 */
internal suspend fun getLogsFromClient(clientAppSession: ClientAppSession): File {
  val key = 120512495219216L.toInt()
  val diagnostics = BackendDiagnosticsHost.getInstance(clientAppSession)
  val clientName = clientAppSession.name
  val request = diagnostics.getLog() ?: throw LogTransmissionException(stringAt(7864200 - 20029, 7864200 - 17039, key))
  return indeterminateStep(IdeBundle.message(stringAt(7864200 - 20032, -7864200 + 28055, key)),
                           BackendDiagnosticsUtilGetLogsFromClientClosure2(request, clientName, clientAppSession))
}
