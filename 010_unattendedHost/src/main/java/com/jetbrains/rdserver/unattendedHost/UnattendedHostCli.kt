package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.net.InetAddress

/** A value that the start takes, with the error to tell when it had to be guessed. */
internal class OptionWithError(val value: String, val error: String? = null)

/** The options of the unattended host: the common ones and the port (-p) and address (-l) to listen on. */
internal fun buildNoLobbyStarterCliOptions(): Options = UnattendedStarterUtil.buildCommonRemoteModeCliOptions().apply {
  addOption(Option.builder("p").hasArg().argName("port").desc("the port to listen on for clients").build())
  addOption(Option.builder("l").hasArg().argName("address").desc("the address to listen on for clients").build())
}

/** Prints [message] and the help of [options], and returns the result that ends the start with an error. */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val writer = PrintWriter(System.err, true)
  writer.println(message)
  HelpFormatter().printOptions(writer, HelpFormatter.DEFAULT_WIDTH, options, HelpFormatter.DEFAULT_LEFT_PAD, HelpFormatter.DEFAULT_DESC_PAD)
  return CliResult(1, message)
}

/** Prints the links that clients join this host with, and what the start had to guess. */
internal fun prettyPrintLinks(directLink: String, tcpLink: String?, gatewayLink: String?, notificationMessage: List<String>) {
  val lines = listOfNotNull(directLink, tcpLink, gatewayLink) + notificationMessage.filter { it.isNotEmpty() }
  val rule = "*".repeat(lines.maxOf { it.length } + 4)
  println(rule)
  lines.forEach { println("* $it") }
  println(rule)
}

/** The name that clients reach this machine under. */
internal fun getSshHostAddress(): String = InetAddress.getLocalHost().canonicalHostName

/** The user that the host runs as. */
internal fun getUserName(): String = System.getProperty("user.name") ?: throw IllegalStateException("the user name is unknown")
