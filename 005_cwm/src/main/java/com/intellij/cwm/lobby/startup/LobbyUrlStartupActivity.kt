/*
 * Publishes a lobby session URL to a file or records an active local session when the application
 * starts. The startup activity's execute method reads launch values through readValue, reads the
 * lobby configuration and waits for authentication details, then writes the resulting URL to the
 * requested path. The companion object holds the shared state: a flag that lets the body run once
 * per application, and a string table that decrypt decodes lazily into a cache. Companion fields
 * are initialised in declaration order, so the tables must be set up before any decrypt call.
 */
package com.intellij.cwm.lobby.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.connection.lobby.session.AvailabilityState
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ProtocolHelper
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.absolute
import kotlin.io.path.exists
import kotlin.io.path.writeText

class LobbyUrlStartupActivity : ProjectActivity {

  override suspend fun execute(project: Project) {
    // The seed is the low 32 bits of seedKey; the seed selects and unmasks strings, while the full
    // seedKey goes to readValue.
    val seedKey = 86657881252707L
    val seed = seedKey.toInt()
    try {
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // getAndSet flips the shared flag before any work, so later projects skip this body even if
      // the first run failed.
      if (started.getAndSet(true)) return

      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)
      // readValue calls a reflectively resolved method with these arguments; a null result leaves
      // pid null.
      val pidStr = readValue(ProtocolHelper.argumentsOf(decrypt(-1673894970 - -31630, -1673894970 - -28509, seed)), seedKey)
      val pid = pidStr?.toIntOrNull()
      val sessionName = readValue(ProtocolHelper.argumentsOf(decrypt(-1673894970 - -31631, 1673894970 - 25120, seed)), seedKey)
      val urlStringFilePathStr = readValue(ProtocolHelper.argumentsOf(decrypt(-1673894970 - -31632, -1673894970 - -8934, seed)), seedKey)
      val urlStringFilePath = urlStringFilePathStr?.let { Path.of(it).toAbsolutePath() }
      // At most one of pid and the file path may be given; if both are, the failed check is logged
      // by the outer catch.
      check(pid == null || urlStringFilePath == null) { decrypt(-1673894970 - -31633, -1673894970 - -19433, seed) }
      if (pid != null) {
        logger.info(decrypt(-1673894970 - -31626, -1673894970 - -30148, seed) + pid + decrypt(-1673894970 - -31627, -1673894970 - -13251, seed) + sessionName)
        // When no session name was read, a fixed fallback name from the string table is used.
        AvailabilityState.getInstance(project).setStateAsActiveLocalSession(sessionName ?: decrypt(-1673894970 - -31628, 1673894970 - 28861, seed), pid)
      }
      // Without a file path there is nothing more to publish, so a pid-only launch ends here.
      if (urlStringFilePath == null) return
      logger.info(decrypt(-1673894970 - -31629, 1673894970 - 30123, seed) + urlStringFilePath)
      if (urlStringFilePath.exists()) {
        // An existing file is removed by moving it to a temporary file and deleting that one
        logger.info(urlStringFilePath.toString() + decrypt(-1673894970 - -31638, 1673894970 - 20962, seed))
        // The temporary file is created in the same directory as the target.
        val tmp = Files.createTempFile(urlStringFilePath.parent, "", decrypt(-1673894970 - -31639, -1673894970 - -18167, seed)).absolute()
        Files.move(urlStringFilePath, tmp)
        logger.info(decrypt(-1673894970 - -31634, 1673894970 - 22930, seed) + urlStringFilePath + decrypt(-1673894970 - -31635, -1673894970 - -12584, seed) + tmp)
        Files.delete(tmp)
        logger.info(decrypt(-1673894970 - -31636, -1673894970 - -13684, seed) + tmp)
      }
      // getService may return null; the exception message carries the class name, its class loader
      // and the current client id.
      val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
        ?: throw RuntimeException(decrypt(-1673894970 - -31637, -1673894970 - -11774, seed) + CodeWithMeSystemSettings::class.java.name + decrypt(-1673894970 - -31614, -1673894970 - -30489, seed) + CodeWithMeSystemSettings::class.java.classLoader + decrypt(-1673894970 - -31615, -1673894970 - -26496, seed) + ClientId.currentOrNull + ")")
      // first suspends until the configuration flow emits a value that is not Loading, so the
      // Loading branch below only completes the when.
      when (val config = settings.currentConfig.first { it !is LobbyServerConfiguration.Loading }) {
        LobbyServerConfiguration.Disabled -> throw IllegalStateException(decrypt(-1673894970 - -31616, -1673894970 - -20820, seed))
        is LobbyServerConfiguration.Enterprise -> throw IllegalStateException(decrypt(-1673894970 - -31617, 1673894970 - 11777, seed))
        is LobbyServerConfiguration.Public -> {
          // Only an editable URL that still equals the default is replaced in the properties; the
          // config value logged below keeps the old URL.
          if (config.url.isEditable && config.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            logger.error(decrypt(-1673894970 - -31610, -1673894970 - -19553, seed))
            val systemSettings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
              ?: throw RuntimeException(decrypt(-1673894970 - -31611, -1673894970 - -16068, seed) + CodeWithMeSystemSettings::class.java.name + decrypt(-1673894970 - -31612, 1673894970 - 16713, seed) + CodeWithMeSystemSettings::class.java.classLoader + decrypt(-1673894970 - -31613, -1673894970 - -10001, seed) + ClientId.currentOrNull + ")")
            systemSettings.setLobbyUrlToPropertiesComponent(URL(decrypt(-1673894970 - -31622, 1673894970 - 7970, seed)))
          }
          logger.info(decrypt(-1673894970 - -31624, -1673894970 - -9226, seed) + config.url.serverURL)
          // Blocks for up to one minute; a timeout or a failed future throws and ends in the outer
          // catch without writing the file.
          val url = AvailabilityState.getInstance(project).getAuthenticationDetails().toCompletableFuture()[1, TimeUnit.MINUTES]
          logger.info(decrypt(-1673894970 - -31625, 1673894970 - 19908, seed) + url + decrypt(-1673894970 - -31618, -1673894970 - -17584, seed) + urlStringFilePath)
          // writeText creates the file or overwrites it with the URL text.
          urlStringFilePath.writeText(url.toString())
          logger.info(decrypt(-1673894970 - -31620, 1673894970 - 39797, seed) + url + decrypt(-1673894970 - -31621, -1673894970 - -13071, seed) + urlStringFilePath)
          return
        }
        LobbyServerConfiguration.Loading -> throw IllegalStateException(decrypt(-1673894970 - -31623, 1673894970 - 24511, seed))
      }
    } catch (t: Throwable) {
      // Every failure, including the check, missing service and timeout, is logged here, so
      // execute never throws.
      thisLogger().error(decrypt(-1673894970 - -31662, 1673894970 - 23445, seed) + t.message, t)
    }
  }

  companion object {

    // Lookup table for the first key byte of an encrypted string
    private val KEY_TABLE = intArrayOf(
      106, 190, 118, 108, 213, 84, 231, 35, 72, 79,
      164, 243, 43, 37, 220, 16, 160, 201, 87, 23,
      27, 139, 203, 154, 237, 163, 176, 24, 47, 126,
      30, 52, 254, 202, 240, 66, 18, 119, 205, 147,
      9, 132, 0, 194, 105, 131, 207, 140, 144, 250,
      149, 172, 215, 234, 211, 4, 229, 128, 173, 197,
      216, 80, 252, 57, 120, 22, 38, 104, 228, 83,
      63, 90, 81, 33, 107, 73, 236, 6, 232, 151,
      214, 111, 76, 85, 117, 59, 61, 15, 185, 49,
      26, 134, 39, 34, 41, 109, 158, 60, 115, 146,
      91, 89, 88, 193, 209, 183, 253, 223, 251, 45,
      199, 181, 99, 64, 230, 36, 241, 116, 245, 156,
      113, 44, 1, 208, 127, 186, 82, 219, 242, 46,
      77, 225, 247, 14, 7, 122, 233, 12, 54, 135,
      168, 75, 249, 198, 56, 222, 138, 167, 226, 97,
      28, 227, 191, 102, 182, 195, 169, 161, 239, 224,
      13, 204, 166, 25, 19, 248, 94, 124, 62, 221,
      177, 114, 68, 255, 184, 42, 3, 153, 152, 170,
      51, 8, 218, 93, 69, 92, 212, 188, 32, 155,
      133, 40, 74, 130, 246, 175, 141, 101, 21, 136,
      137, 235, 86, 189, 200, 174, 210, 5, 159, 29,
      244, 55, 162, 95, 98, 31, 65, 50, 48, 67,
      192, 53, 157, 129, 10, 103, 238, 100, 180, 206,
      2, 178, 145, 71, 150, 171, 143, 20, 11, 96,
      165, 123, 17, 125, 70, 121, 148, 196, 112, 110,
      78, 142, 179, 217, 187, 58,
    )

    /**
     * Seven masks used cyclically by position within a chunk in decodeStringTable.
     */
    private val CHUNK_MASK = intArrayOf(22, 4, 52, 3, 95, 46, 84)

    /**
     * Must be initialised before the constants below, because decrypt reads this table and the
     * cache.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()

    /**
     * The cache has the same size as the string table; decrypt must derive an index below 38, or
     * it throws ArrayIndexOutOfBoundsException.
     */
    private val decryptedStrings = arrayOfNulls<String>(38)

    @JvmField
    val PROPERTY_KEY: String = decrypt(132379995, 132351651, 123544866621775L.toInt())

    @JvmField
    val PROPERTY_VALUE_KEY: String = decrypt(132379996, -132368780, 123544866621775L.toInt())

    private val INTERNAL_PROPERTY_KEY: String = decrypt(132379997, 132370216, 123544866621775L.toInt())

    private val logger: Logger = Logger.getInstance(LobbyUrlStartupActivity::class.java)

    /**
     * Lives in the companion object, so it is shared by every project in the application.
     */
    private val started: AtomicBoolean = AtomicBoolean(false)

    /**
     * A reflective call wraps the target's exception in InvocationTargetException; rethrowing the
     * target lets the caller's catch see the real cause.
     */
    private fun readValue(args: Array<out Any?>, seedKey: Long): String? {
      val method = ProtocolHelper.methodFor(-6725542726725335014L, seedKey)
      return try {
        method.invoke(null, *args) as String?
      } catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    /**
     * Each chunk is XORed per character with blockKey XOR CHUNK_MASK[i % 7]. After a chunk, the
     * next character gives the following chunk's length, and decoding moves past it. Chunks fill
     * the table in order across blocks.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(38)
      var count = 0
      // Each block holds length-prefixed chunks; the first chunk's length is fixed
      for ((block, firstLength, blockKey) in listOf(Triple("", 43, 46), Triple("", 28, 14))) {
        var length = firstLength
        var pos = 0
        while (block.isNotEmpty()) {
          val chars = block.substring(pos, pos + length).toCharArray()
          var i = 0
          do {
            chars[i] = (chars[i].code xor (blockKey xor CHUNK_MASK[i % 7])).toChar()
            i++
          } while (i < chars.size)
          table[count++] = String(chars).intern()
          pos += length
          // Stops once the position reaches the block end, so no length character is read beyond
          // the last chunk.
          if (pos >= block.length) break
          length = block[pos].code
          pos++
        }
      }
      return table
    }

    private fun decrypt(id: Int, key: Int, seed: Int): String {
      // The index mixes id and seed and keeps 16 bits; the same id and seed always hit the same
      // slot.
      val index = (id xor seed xor 0x7c37) and 0xffff
      // Cached results are returned directly, so each slot is decoded at most once.
      decryptedStrings[index]?.let { return it }
      val chars = (encryptedStrings[index] ?: return "").toCharArray()
      // The first encoded character, masked to a byte, selects a shift that lowers both starting
      // keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // Example: if the low byte of mixed is 10 and shift is 30, the result is -20, which wraps to
      // 236; both keys stay in 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each character, its key is rotated
      // right by 3 within a byte and XORed with the decoded character: key 8 with decoded code 65
      // gives 257 xor 65 = 320, masked to 64.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The string is interned and cached in the slot for later calls.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
