/*
 * Command line helpers for the unattended host: its CLI options, the host address and user name
 * taken from the environment, printing join links in a star box, and printing usage on error.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Options

internal fun buildNoLobbyStarterCliOptions(): Options = UnattendedStarterUtil.buildCommonRemoteModeCliOptions()

/**
 * The address of this host as the SSH client sees it: the server address of SSH_CONNECTION
 * ("client-ip client-port server-ip server-port").
 */
internal fun getSshHostAddress(): String {
  val sshConnection = System.getenv("SSH_CONNECTION") ?: throw IllegalStateException("SSH_CONNECTION is not set")
  // Any run of whitespace separates fields; any count of fields other than four fails.
  val parts = sshConnection.trim().split(Regex("\\s+"))
  check(parts.size == 4) { "SSH_CONNECTION has an unknown format: $sshConnection" }
  return parts[2]
}

internal fun getUserName(): String {
  // USER is tried first, then USERNAME, then the JVM user.name property; a blank result fails.
  val name = System.getenv("USER") ?: System.getenv("USERNAME") ?: System.getProperty("user.name")
  check(!name.isNullOrBlank()) { "The user name is unknown" }
  return name
}

internal fun prettyPrintLinks(directLink: String, httpLink: String?, sshLink: String?, errors: List<String>) {
  val lines = buildList {
    add("Join link: $directLink")
    httpLink?.let { add("Http link: $it") }
    sshLink?.let { add("SSH link: $it") }
    errors.forEach { add("Warning: $it") }
  }
  // The join link line is always present, so maxOf never sees an empty list. With a longest line
  // of 20 characters, each line is padded to 20 and framed as "* text *", under a 24-star border.
  val width = lines.maxOf { it.length }
  val border = "*".repeat(width + 4)
  println(border)
  lines.forEach { println("* " + it.padEnd(width) + " *") }
  println(border)
}

internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  System.err.println(message)
  HelpFormatter().printHelp(UnattendedHostStarter.canonicalCommandName, options, true)
  // Returns exit code 1 with the message, after the message and usage help are printed.
  return CliResult(1, message)
}
