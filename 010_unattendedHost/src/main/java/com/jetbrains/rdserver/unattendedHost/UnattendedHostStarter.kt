/*
 * Starts the IDE as an unattended remote-development host. premain runs the shared unattended
 * preparation, and start warns about any legacy command name and hands defaultPort and cliOptions
 * to UnattendedStarterUtil. openProjectIfNeeded then sends the launch arguments through
 * processExternalCommandLine, which parses options, initializes unattended mode, logs and prints
 * links, and either postpones the welcome frame or opens a project. Log texts, option names and
 * dialog texts come from decodeString, which unmasks table entries once and caches them. A
 * non-zero exit code from that processing makes openProjectIfNeeded schedule application exit.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ArgumentPacker
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.SshLinkEvents
import com.jetbrains.rdserver.ports.DefaultHostPort
import com.jetbrains.rdserver.ports.ExplicitHostPort
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper

import io.opentelemetry.api.trace.StatusCode

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException

/**
 * Open so subclasses can replace legacyCommandName, defaultPort and onConnectionInitialized;
 * isHeadless is final and returns false for every subclass.
 */
open class UnattendedHostStarter : IdeStarter() {
  companion object {
    // Per-position masks applied to the characters of each packed string chunk
    private val CHUNK_MASKS = intArrayOf(87, 116, 76, 109, 122, 16, 125)

    // Key shift selected by the first character of an encoded string
    private val KEY_SHIFTS = intArrayOf(
      146, 250, 83, 54, 15, 72, 13, 232, 201, 26,
      243, 170, 22, 126, 111, 58, 185, 6, 52, 171,
      135, 246, 1, 76, 173, 53, 222, 238, 254, 46,
      35, 237, 147, 27, 112, 164, 208, 194, 138, 105,
      119, 142, 78, 49, 133, 163, 127, 56, 95, 239,
      141, 226, 61, 183, 223, 158, 48, 227, 68, 14,
      203, 19, 255, 118, 218, 204, 90, 196, 21, 179,
      65, 8, 249, 94, 91, 123, 87, 145, 251, 245,
      43, 16, 172, 10, 12, 55, 167, 121, 67, 159,
      2, 107, 207, 220, 187, 41, 63, 184, 200, 178,
      190, 85, 213, 253, 175, 9, 161, 45, 247, 156,
      252, 23, 189, 73, 36, 66, 143, 236, 168, 28,
      221, 59, 74, 11, 24, 240, 77, 180, 81, 155,
      165, 130, 115, 79, 40, 206, 188, 234, 132, 29,
      60, 17, 124, 100, 108, 212, 150, 70, 117, 144,
      157, 214, 116, 224, 110, 131, 120, 176, 217, 82,
      25, 235, 219, 154, 128, 114, 104, 44, 216, 230,
      228, 241, 47, 149, 148, 69, 210, 7, 197, 98,
      64, 75, 186, 136, 86, 242, 153, 18, 191, 233,
      51, 84, 193, 62, 103, 92, 42, 31, 113, 32,
      106, 182, 89, 181, 198, 20, 34, 199, 39, 244,
      57, 33, 102, 140, 125, 4, 169, 109, 195, 3,
      177, 5, 99, 37, 134, 248, 30, 152, 225, 211,
      215, 122, 71, 166, 129, 231, 205, 101, 93, 229,
      162, 97, 209, 96, 38, 50, 80, 202, 0, 160,
      139, 192, 151, 137, 88, 174
    )

    /**
     * Companion properties initialize in declaration order, so these two tables must stay above
     * cliPrefix, canonicalCommandName and every other initializer that calls decodeString, or it
     * would read unset arrays.
     */
    private val encodedStrings: Array<String?> = readEncodedStrings()
    /**
     * Cache parallel to encodedStrings; both hold 62 slots, so every index derived in decodeString
     * must fall below 62.
     */
    private val decodedStrings = arrayOfNulls<String>(62)

    /**
     * Decoded once during companion initialization; JvmField exposes it to Java callers as a plain
     * static field without a getter.
     */
    @JvmField
    val cliPrefix: String = decodeString(1175013125, -1175014738, 109657929974967L.toInt())

    @JvmField
    val canonicalCommandName: String = decodeString(1175013124, -1175001705, 109657929974967L.toInt())

    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

    /**
     * Shared by start, which passes it to UnattendedStarterUtil, and by
     * processExternalCommandLine, which parses with it and prints help from it.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    /**
     * Null passes through so absent positional arguments stay null; relative paths resolve against
     * the process working directory.
     */
    private fun String?.ensureAbsolutePath(): String? {
      if (this == null) return null
      return Paths.get(this).toAbsolutePath().toString()
    }

    /**
     * Both sources fill one table; the second call begins at the index the first returned, so
     * their chunks occupy consecutive slots.
     */
    private fun readEncodedStrings(): Array<String?> {
      val table = arrayOfNulls<String>(62)
      val count = unpackChunks("", 4, 31, table, 0)
      unpackChunks("", 43, 120, table, count)
      return table
    }

    /**
     * Splits [data] into chunks (each following chunk is prefixed by its length as a char),
     * unmasks every chunk with [key] and stores it into [target] starting at [offset].
     * Returns the index after the last stored chunk.
     */
    private fun unpackChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, offset: Int): Int {
      // Input with no characters stores nothing and returns offset unchanged, so chained calls
      // keep a correct running index.
      if (data.isEmpty()) return offset
      var count = offset
      var length = firstLength
      // Starts at -1 because the loop increments first. With firstLength 4 the first chunk is
      // chars 0..3, the char at index 4 holds the next length L, and the next chunk is chars
      // 5..4+L.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // Each char is XORed with key mixed with a mask that repeats every 7 positions; applying
          // the same XOR again restores the char.
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // Stops once position reaches or passes the end; a length char that overshoots the
        // remaining data makes substring throw.
        if (position >= data.length) return count
        length = data[position].code
      }
    }

    /** Decodes (and caches) the string selected by [id] and [key]; [seed] drives the character keys. */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Keeps only the low 16 bits of id, key and a fixed constant XORed together, so each
      // caller's arguments must combine to a slot below 62.
      val index = (id xor key xor 0xffffc38e.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        // A missing entry returns the empty string without caching, so later calls with the same
        // index try again.
        val chars = (encodedStrings[index] ?: return "").toCharArray()
        // The shift is picked by the low byte of the first encoded char, so it depends on the
        // stored data as well as on the arguments.
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key minus the shift gives the even-position key, wrapped into
        // 0..255; for example 10 minus 146 is -136, and adding 256 gives 120.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Two interleaved key streams: after each char is decoded, its stream key is rotated right
        // by 3 within 8 bits and XORed with the decoded char, so every output depends on the
        // earlier chars of its stream.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls landing on this index return the cached value whatever seed they pass; the
        // first decode wins.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Legacy name of this command.
   * If set to non-null value, a warning saying that the name is obsolete is logged on start.
   */
  protected open val legacyCommandName: String?
    get() = null

  final override val isHeadless: Boolean
    get() = false

  /**
   * Unattended preparation runs before the base premain.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    val key = 65615568697184L.toInt()
    // The warning is the legacy name placed between two decoded fragments; setup with defaultPort
    // and cliOptions follows and precedes super.start.
    if (legacyCommandName != null) {
      logger.warn(decodeString(-1353297750 - 7099, 1353297750 + 10088, key) + legacyCommandName +
                  decodeString(-1353297750 - 7102, 1353297750 + 8728, key))
    }
    UnattendedStarterUtil.start(defaultPort, args, cliOptions)
    super.start(args)
  }

  override suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
    val key = 20980823686488L.toInt()

    // The frame-created notification runs inside a telemetry span; the usage trigger is launched
    // on coroutineScope so this method does not wait for it.
    span(decodeString(91617930 - 48056, -91617930 + 49680, key)) {
      publisher.appFrameCreated(args)
    }
    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // Launch arguments take the same path as an external command line, with no current directory.
    val result = processExternalCommandLine(args, null)
    // Read after processing, once initUnattendedMode has had its chance to create the link.
    val remoteDevDirectLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
    // The subclass hook runs only on exit code 0, with the application lifetime.
    if (result.exitCode == 0) {
      onConnectionInitialized(application.lifetime, remoteDevDirectLink)
    }
    val message = result.message
    if (message != null) {
      logger.info(message)
      println(message)
    }
    // The message is logged and printed first; on failure the exit is queued with invokeLater
    // instead of running here.
    if (result.exitCode != 0) {
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean {
    return true
  }

  open val defaultPort: HostPort
    get() = DefaultHostPort

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val key = 86367673013201L
    val stringKey = key.toInt()

    // Shared failure path: prints the message framed by two decoded lines to stderr, logs by
    // exception kind, and returns exit code 3 with the same text, which openProjectIfNeeded prints
    // again before scheduling exit.
    fun reportStartupException(e: Throwable): CliResult {
      val reportKey = 104184825042381L.toInt()
      val errString = e.message
      val stacktrace = e.stackTraceToString()
      val message = decodeString(-1803392130 + 43769, 1803392130 - 47216, reportKey) + errString +
                    decodeString(-1803392130 + 43768, -1803392130 + 42655, reportKey) + stacktrace
      System.err.println(decodeString(-1803392130 + 43767, 1803392130 - 50147, reportKey))
      System.err.println(message)
      System.err.println(decodeString(-1803392130 + 43766, -1803392130 + 60369, reportKey))

      logStartupException(e)

      return CliResult(3, message)
    }

    val commandLine = args

    val parser = DefaultParser()
    // A ParseException does not propagate; it returns the help-and-error result, as does the
    // option checked next.
    val result = try {
      parser.parse(cliOptions, commandLine.toTypedArray())
    }
    catch (e: ParseException) {
      return printHelpAndExitWithError(decodeString(-175633800 - 31263, 175633800 + 3998, stringKey), cliOptions)
    }
    if (result.hasOption(decodeString(-175633800 - 31264, 175633800 + 20671, stringKey))) {
      return printHelpAndExitWithError(decodeString(-175633800 - 31265, 175633800 + 32519, stringKey), cliOptions)
    }

    logger.info(decodeString(-175633800 - 31266, 175633800 + 31499, stringKey))

    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()
    // The -p value must parse as an Int or toInt throws; without -l the address stays null, and
    // with it getByName may perform a name lookup.
    val port: HostPort = result.getOptionValue('p')?.let { ExplicitHostPort(it.toInt()) } ?: defaultPort
    val address = result.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Collects notes about values that fell back to defaults; prettyPrintLinks receives them with
    // the links.
    val notificationMessage = mutableListOf<String>()

    // SSH link
    val sshLinkHost = getSshLinkHost(result)
    if (sshLinkHost.error != null) {
      notificationMessage.add(sshLinkHost.error)
    }
    val sshLinkUser = getSshLinkUser(result)
    if (sshLinkUser.error != null) {
      notificationMessage.add(sshLinkUser.error)
    }
    val sshLinkPort: Int
    val sshLinkPortOpt = result.getOptionValue(decodeString(-175633800 - 31267, 175633800 + 26115, stringKey))?.toInt()
    // Without the port option, port 22 is used and a note is recorded.
    if (sshLinkPortOpt == null) {
      val err = decodeString(-175633800 - 31268, 175633800 + 25887, stringKey)
      logger.trace(err)
      notificationMessage.add(err)
      sshLinkPort = 22
    } else {
      sshLinkPort = result.getOptionValue(decodeString(-175633800 - 31269, -175633800 - 19782, stringKey))?.toInt()!!
    }

    // Gateway mode is chosen by its flag or when there is at most one positional argument, which
    // leaves no project path at index 1.
    val tryUseGateway = result.hasOption(decodeString(-175633800 - 31270, 175633800 + 32317, stringKey)) || result.args.size <= 1
    // Allows at most three positional arguments; index 1 is the project path and index 2 the link
    // path, and more fail check with IllegalStateException.
    check(result.args.size <= 3) { decodeString(-175633800 - 31271, -175633800 - 8190, stringKey) }
    val projectPath = result.args.getOrNull(1).ensureAbsolutePath()
    val projectLinkPath = result.args.getOrNull(2).ensureAbsolutePath()

    // Cancellation is rethrown without an error status, other throwables set ERROR before
    // rethrowing, and finally ends the span in every case.
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decodeString(-175633800 - 31274, -175633800 - 32715, stringKey))
      .startSpan()
    try {
      span.makeCurrent().use {
        val directLinkDetails = try {
          unattendedModeManager.initUnattendedMode(address, port)
        }
        catch (e: Throwable) {
          // Returning from inside use still runs finally, so the span ends on initialization
          // failure too.
          return reportStartupException(e)
        }
        val pid = ProcessHandle.current().pid()
        println(decodeString(-175633800 - 31277, -175633800 - 8859, stringKey) + pid)
        logger.info(decodeString(-175633800 - 31278, -175633800 - 3622, stringKey) + pid)
        logger.info(decodeString(-175633800 - 31279, -175633800 - 6564, stringKey) + directLinkDetails.address.second)
        // The join token itself is a credential and is not written to the log
        logger.info(decodeString(-175633800 - 31280, -175633800 - 32838, stringKey) + "***")

        val directLink = unattendedModeManager.remoteDevDirectLink()!!
        logger.info(decodeString(-175633800 - 31281, 175633800 + 34355, stringKey) + directLink)
        // The installation home path, not projectPath, is logged and passed as the first link
        // detail.
        val projectPathForDisplay = PathManager.getHomePath()
        logger.info(decodeString(-175633800 - 31283, -175633800 - 19751, stringKey) + projectPathForDisplay)

        // Without a project only the direct link is printed; with one, HTTP and gateway URLs are
        // built from the same parameters and published to SshLinkEvents before printing.
        if (projectPath == null) {
          logger.info(decodeString(-175633800 - 31287, 175633800 + 24255, stringKey))
          prettyPrintLinks(directLink, null, null, notificationMessage)
        }
        else {
          logger.info(decodeString(-175633800 - 31284, -175633800 - 35157, stringKey) + projectPath)
          val templateParams = SshLinkConnectionDetails(projectPathForDisplay, projectPath, sshLinkHost.value, sshLinkPort, sshLinkUser.value)

          val tcpLink = RemoteDevProtocolUtil.createHttpUrl(templateParams.toParams())
          logger.info(decodeString(-175633800 - 31285, 175633800 + 6284, stringKey) + tcpLink)
          val gatewayLink = RemoteDevProtocolUtil.createGatewayUrl(templateParams.toParams())
          logger.info(decodeString(-175633800 - 31286, 175633800 + 23870, stringKey) + gatewayLink)

          SshLinkEvents.publisher().sshLinksCreated(tcpLink, gatewayLink)

          prettyPrintLinks(directLink, tcpLink, gatewayLink, notificationMessage)
        }
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }

    try {
      val lookupArguments = ArgumentPacker.pack(decodeString(-175633800 - 31288, 175633800 + 34211, stringKey))
      val lookup = ArgumentPacker.resolveMethod(5851357872237937555L, key)
      // Calls the resolved method reflectively with the packed argument; InvocationTargetException
      // is unwrapped so the real cause reaches reportStartupException.
      val showDialogValue = try {
        lookup.invoke(null, *lookupArguments) as String?
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
      // The dialog appears only when the value reads as true, numeric forms included;
      // invokeAndWait blocks this coroutine until the dialog call returns.
      if (UnattendedModeManagerImpl.toBooleanWithNumerics(showDialogValue) == true) {
        application.invokeAndWait {
          val dialogKey = 117223112433084L.toInt()
          val options = arrayOf(decodeString(-570023430 - 1008, -570023430 + 3884, dialogKey))
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = decodeString(-570023430 - 1007, 570023430 - 19067, dialogKey),
            title = decodeString(-570023430 - 1010, 570023430 - 1745, dialogKey),
            options = options,
            icon = null,
            doNotAskOption = null
          )
        }
      }

      // Gateway mode or no project postpones the welcome frame on the UI thread; otherwise status
      // renewal starts, the project opens, and the link path, possibly null, is stored on it.
      if (tryUseGateway || projectPath == null) {
        application.invokeLater {
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
      }
      else {
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()

        val project = unattendedModeManager.openProject(projectPath)
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, projectLinkPath)
        logger.info(decodeString(-175633800 - 31225, 175633800 + 33330, stringKey) + projectPath +
                    decodeString(-175633800 - 31226, -175633800 - 30036, stringKey) + project.basePath)
      }
    }
    catch (e: Throwable) {
      // Any failure in the dialog or project-opening step becomes exit code 3.
      return reportStartupException(e)
    }
    return CliResult.OK
  }

  /**
   * Empty by default; openProjectIfNeeded passes the direct link, and only after a successful
   * start.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {}

  /**
   * An explicit option wins with no error. Otherwise the host comes from getSshHostAddress with a
   * note built around it; IllegalStateException logs a warning, other throwables log an error, and
   * a decoded fallback is used with a null error.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val key = 27221208799734L.toInt()
    cliResult.getOptionValue(decodeString(293858940 + 60385, 293858940 + 55798, key))?.let { return OptionWithError(it) }
    var err: String? = null
    var hostValue: String? = null
    try {
      hostValue = getSshHostAddress()
      err = decodeString(293858940 + 60386, -293858940 - 47267, key) + hostValue +
            decodeString(293858940 + 60387, -293858940 - 58007, key)
      logger.trace(err)
    } catch (e: IllegalStateException) {
      logger.warn(decodeString(293858940 + 60372, 293858940 + 41954, key) + e.message)
    } catch (e: Throwable) {
      logger.error(decodeString(293858940 + 60373, -293990010 + 63452, key), e)
    }
    return OptionWithError(hostValue ?: decodeString(293858940 + 60374, -293858940 - 46477, key), err)
  }

  /**
   * Same order as getSshLinkHost: explicit option first, then getUserName with a note, then a
   * decoded fallback after a warning or error.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val key = 52937783928678L.toInt()
    cliResult.getOptionValue(decodeString(1982958030 + 6901, 1982958030 + 998, key))?.let { return OptionWithError(it) }

    var err: String? = null
    var userValue: String? = null
    try {
      userValue = getUserName()
      err = decodeString(1982958030 + 6902, -1982958030 - 30228, key) + userValue +
            decodeString(1982958030 + 6903, 1982958030 + 25913, key)
      logger.trace(err)
    } catch (e: IllegalStateException) {
      logger.warn(decodeString(1982958030 + 6904, 1982958030 + 15920, key) + e.message)
    } catch (e: Throwable) {
      logger.error(decodeString(1982958030 + 6905, 1982958030 + 12698, key), e)
    }
    return OptionWithError(userValue ?: decodeString(1982958030 + 6922, 1982958030 + 24174, key), err)
  }

  /**
   * ProcessCanceledException is tested first, so it gets its own message even when it also matches
   * ControlFlowException; these two are logged without the throwable, others with a stack trace.
   */
  private fun logStartupException(t: Throwable) {
    val key = 20931403270951L.toInt()
    when (t) {
      is ProcessCanceledException -> {
        logger.error(decodeString(-2027652900 + 4028, 2027652900 - 7069, key))
      }
      is ControlFlowException -> {
        logger.error(decodeString(-2027652900 + 4031, 2027652900 - 4796, key))
      }
      else -> {
        logger.error(decodeString(-2027652900 + 4030, 2027652900 - 30691, key), t)
      }
    }
  }
}
