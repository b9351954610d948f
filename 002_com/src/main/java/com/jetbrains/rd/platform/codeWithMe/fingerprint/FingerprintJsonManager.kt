package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

/** One fingerprint kept in a fingerprints file. */
@Serializable
data class FingerprintEntry(val fingerprint: String)

/** Reads the fingerprints files: each a JSON list of entries. */
class FingerprintJsonManager {
  /** The file of the fingerprints that this installation keeps, in its config folder. */
  fun getProjectFingerprintFilePath(): Path = PathManager.getConfigDir().resolve("fingerprints.json")

  /** The entries of [file]; a file that is not there holds none when [missingIsEmpty], else it fails. */
  fun getFingerprints(file: Path, missingIsEmpty: Boolean): List<FingerprintEntry> {
    if (missingIsEmpty && !Files.exists(file)) return emptyList()
    return Json.decodeFromString(ListSerializer(FingerprintEntry.serializer()), Files.readString(file))
  }
}
