/*
 * Starts the IDE as an unattended remote-development host: it hooks the IDE launch sequence,
 * parses the host command line, brings up the unattended connection, and prints and registers the
 * links a client uses to join. Control runs premain, then start, then openProjectIfNeeded, which
 * sends the launch arguments through processExternalCommandLine. On exit code 0 it calls
 * onConnectionInitialized; any other code schedules application exit. Message and option text
 * comes from a companion string table that is decoded on first use and cached per slot. Startup
 * failures are written to stderr and the log and become a CliResult with exit code 3.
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
import app.reflect.MemberLookup as ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortConstants
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.links.LinkRegistry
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

open class UnattendedHostStarter : IdeStarter() {

  /**
   * Null here; a subclass that overrides it with a name gets a warning logged at the start of
   * start().
   */
  protected open val legacyCommandName: String?
    get() = null


  companion object {
    // Per-position masks used when unpacking the string table
    private val SEGMENT_KEYS = intArrayOf(80, 20, 115, 98, 95, 6, 112)

    // Substitution table selecting the initial decoding keys from a string's first char
    private val CHAR_SHIFTS = intArrayOf(
      58, 119, 97, 225, 194, 241, 201, 184, 14, 173, 92, 30, 94, 95, 26, 24,
      38, 141, 122, 248, 105, 123, 213, 130, 2, 244, 7, 159, 132, 220, 143, 212,
      189, 206, 187, 234, 110, 168, 204, 185, 11, 40, 87, 252, 193, 44, 98, 135,
      142, 199, 34, 253, 124, 216, 22, 72, 147, 246, 93, 131, 152, 214, 134, 151,
      103, 198, 137, 113, 243, 221, 232, 230, 115, 197, 57, 217, 71, 4, 165, 215,
      78, 250, 52, 66, 73, 163, 67, 29, 77, 176, 60, 149, 181, 240, 254, 169,
      255, 37, 208, 5, 89, 161, 140, 50, 63, 56, 86, 21, 229, 65, 179, 228,
      18, 48, 164, 251, 9, 76, 70, 43, 138, 172, 247, 25, 245, 148, 128, 0,
      145, 102, 129, 158, 28, 19, 15, 96, 170, 150, 219, 210, 100, 39, 12, 49,
      91, 35, 45, 237, 55, 75, 166, 69, 178, 111, 23, 85, 68, 107, 62, 90,
      162, 182, 235, 8, 82, 144, 224, 112, 121, 155, 109, 238, 3, 101, 226, 51,
      192, 183, 108, 191, 211, 47, 83, 31, 20, 133, 16, 203, 167, 32, 202, 223,
      190, 188, 99, 231, 118, 33, 186, 126, 196, 195, 13, 157, 27, 17, 153, 205,
      104, 209, 120, 114, 156, 200, 88, 116, 74, 42, 61, 64, 207, 171, 136, 106,
      160, 1, 41, 84, 218, 177, 174, 6, 54, 242, 36, 236, 154, 79, 127, 125,
      139, 222, 80, 117, 59, 146, 81, 10, 180, 233, 46, 239, 227, 175, 53, 249
    )

    /**
     * Companion properties initialise in declaration order, so this table and the cache below must
     * stay above cliPrefix and canonicalCommandName, whose initialisers already call decode.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Lazy cache that decode fills slot by slot; its size matches the 62-slot table, so a slot
     * computed outside 0..61 throws an index error.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(62)

    @JvmField
    val cliPrefix: String = decode(-633516771, -633532177, 100948277791412L.toInt())

    @JvmField
    val canonicalCommandName: String = decode(-633516772, -633525394, 100948277791412L.toInt())

    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

    /**
     * Shared by start() and processExternalCommandLine, so both see the same option set.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    /**
     * A null path passes through as null; a relative path is resolved against the process working
     * directory, so "proj" becomes "<cwd>/proj".
     */
    private fun String?.ensureAbsolutePath(): String? {
      if (this == null) return null
      return Paths.get(this).toAbsolutePath().toString()
    }

    /**
     * Both blobs write into one table; the count returned by the first call is the start index for
     * the second, so the two runs fill consecutive slots.
     */
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(62)
      var count = unpackBlob("", 4, 49, table, 0)
      count = unpackBlob("", '+'.code, 85, table, count)
      return table
    }

    // A blob is a run of segments; every segment after the first is preceded by its length char
    private fun unpackBlob(blob: String, firstLength: Int, seed: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        // A segment whose length goes past the end of the blob makes substring throw, which fails
        // class initialisation.
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask for each char depends on its position modulo 7 combined with the blob's seed,
          // so identical chars at different positions encode differently.
          chars[j] = (chars[j].code xor (seed xor SEGMENT_KEYS[j % 7])).toChar()
        }
        // Interned so that repeated decoded text shares one instance.
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return count
        length = blob[pos].code
        pos++
      }
    }

    private fun decode(index: Int, seed: Int, key: Int): String {
      // The low 16 bits of index xor key xor 0x4795 pick the slot; callers pass index and key as
      // pairs that must meet in the same slot.
      val slot = (index xor key xor 0x4795) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The initial shift depends on the low byte of the stored first char, looked up in the
        // 256-entry substitution table.
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps a negative difference back into 0..255; for example a low byte of 10 with shift 30
        // gives -20, which becomes 236.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and is then xored with the decoded char, so
            // each key depends on all earlier output at the same parity. For example, 0x41 rotates
            // to 0x28 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Declared final so subclasses keep a non-headless host.
   */
  final override val isHeadless: Boolean
    get() = false

  override fun premain(args: List<String>) {
    // Runs the unattended setup before the platform's own premain.
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    val key = 73858031221827L.toInt()
    if (legacyCommandName != null) {
      logger.warn(decode(1773583319, 1773570168, key) + legacyCommandName + decode(1773583316, -1773596274, key))
    }
    // Receives the overridable default port and the shared option set before the platform start
    // continues.
    UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)
    super.start(args)
  }

  override suspend fun openProjectIfNeeded(
    args: List<String>,
    app: Application,
    coroutineScope: CoroutineScope,
    publisher: AppLifecycleListener
  ) {
    val key = 61121968827153L.toInt()
    // The frame-created notification runs inside a telemetry span, while the usage event below is
    // launched on the coroutine scope and does not block startup.
    span(decode(289221760, -289239031, key)) {
      publisher.appFrameCreated(args)
    }
    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // The launch arguments go through the same path as an external command line, with no working
    // directory.
    val result = processExternalCommandLine(args, null)

    val tcpLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()

    // The direct link is asserted non-null only on success; a failed start skips the callback and
    // the assertion.
    if (result.exitCode == 0) {
      onConnectionInitialized(
        application.lifetime,
        tcpLink!!
      )
    }
    val msg = result.message
    if (msg != null) {
      logger.info(msg)
      println(msg)
    }

    if (result.exitCode != 0) {
      // Exit is deferred to the event queue instead of run inline in this coroutine.
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean {
    return true
  }

  open fun getDefaultPort(): PortSpec {
    return PortConstants.DEFAULT
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val key = 65288502711749L.toInt()

    val cliParser = DefaultParser()
    val cliResult = try {
      cliParser.parse(cliOptions, args.toTypedArray())
    } catch (e: ParseException) {
      // A parse failure returns the help-and-error result at once, before any connection state is
      // created.
      return printHelpAndExitWithError(decode(704860758, -704865221, key), cliOptions)
    }

    if (cliResult.hasOption(decode(704860759, 704857963, key))) {
      return printHelpAndExitWithError(decode(704860760, -704867413, key), cliOptions)
    }

    logger.info(decode(704860761, -704842248, key))

    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()

    // A non-numeric value in option 'p' throws NumberFormatException, which is not caught in this
    // method; without the option, getDefaultPort() is used.
    val port: PortSpec = cliResult.getOptionValue('p')?.let { FixedPort(it.toInt()) }
             ?: getDefaultPort()

    val listenAddressStr = cliResult.getOptionValue('l')
    // Null when option 'l' is absent; getByName may perform a name lookup.
    val serverSocketAddress = listenAddressStr?.let { str -> InetAddress.getByName(str) }

    val errors = ArrayList<String>()

    // Host and user fall back to derived values. Their messages go into errors, which is only
    // printed with the links, so startup goes on.
    val sshLinkHost = getSshLinkHost(cliResult)
    sshLinkHost.error?.let { errors.add(it) }

    val getUserNameResult = getSshLinkUser(cliResult)
    getUserNameResult.error?.let { errors.add(it) }

    val connectionPortS: Int? = cliResult.getOptionValue(decode(704860762, 704864688, key))?.toInt()
    val connectionPort: Int = when (connectionPortS) {
      // A missing value is recorded as an error and port 22 is used in its place, so link building
      // still gets a number.
      null -> {
        val noPortMessage = decode(704860763, -704854730, key)
        logger.trace(noPortMessage)
        errors.add(noPortMessage)
        22
      }
      else -> cliResult.getOptionValue(decode(704860764, -704863256, key))?.toInt()!!
    }

    // Non-interactive when the option is given or at most one positional argument exists. Index 0
    // is not used here, index 1 is the target project and index 2 is the welcome-screen path.
    val noInteractive: Boolean = cliResult.hasOption(decode(704860765, 704840631, key)).or(cliResult.args.size <= 1)
    // check throws IllegalStateException when there are more than three positional arguments; that
    // exception is not caught in this method.
    check(cliResult.args.size <= 3) { decode(704860766, -704842874, key) }
    val targetProjectPath = cliResult.args.getOrNull(1).ensureAbsolutePath()

    val welcomeScreenProjectPath = cliResult.args.getOrNull(2).ensureAbsolutePath()

    val tracer = TelemetryManager.getTracer(RDCT)
    // The span stays current while the connection is set up; the outer catches end it on every
    // path, including the early return below.
    val span = tracer.spanBuilder(decode(704860737, 704861968, key)).startSpan()
    try {
      span.makeCurrent().use {
        val connectionDetails = try {
          unattendedModeManager.initUnattendedMode(serverSocketAddress, port)
        } catch (e: Throwable) {
          // The return passes through use() and the finally block, so the span is still ended.
          return reportStartupException(e)
        }

        val processId = ProcessHandle.current().pid()
        println(decode(704860740, 704862403, key) + processId)
        logger.info(decode(704860741, 704842940, key) + processId)

        logger.info(decode(704860742, 704859772, key) + connectionDetails.address.second)
        // The join token itself is kept out of the log
        logger.info(decode(704860743, -704871404, key) + "<hidden>")

        // This assertion follows a successful initUnattendedMode call.
        val remoteDevDirectLink = unattendedModeManager.remoteDevDirectLink()!!
        logger.info(decode(704860744, 704854039, key) + remoteDevDirectLink)

        val product = PathManager.getHomePath()
        logger.info(decode(704860746, -704850684, key) + product + "")

        if (targetProjectPath != null) {
          logger.info(decode(704860747, -704861090, key) + targetProjectPath + "")

          // This shadows the connection details from initUnattendedMode; from here on the name
          // refers to the SSH link parameters.
          val connectionDetails = SshLinkConnectionDetails(
            product,
            targetProjectPath,
            sshLinkHost.value,
            connectionPort,
            getUserNameResult.value
          )

          val httpLink = RemoteDevProtocolUtil.createHttpUrl(connectionDetails.toParams()).also {
            logger.info(decode(704860748, -704869097, key) + it)
          }
          val sshLink = RemoteDevProtocolUtil.createGatewayUrl(connectionDetails.toParams()).also {
            logger.info(decode(704860749, -704862237, key) + it)
          }
          // HTTP and SSH links are registered only when a target project is given; the else branch
          // prints the direct link alone.
          LinkRegistry.getInstance().registerLinks(httpLink, sshLink)

          prettyPrintLinks(
            remoteDevDirectLink,
            httpLink,
            sshLink,
            errors
          )
        } else {
          logger.info(decode(704860750, -704867099, key))
          prettyPrintLinks(
            remoteDevDirectLink,
            null,
            null,
            errors
          )
        }

      }
    } catch (e: CancellationException) {
      // Cancellation is rethrown without marking the span as an error.
      throw e
    } catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    } finally {
      span.end()
    }

    try {
      val lookupArgs = ReflectionHelper.args(decode(704860751, 704840859, key))
      // Resolves a method by two numeric ids; it is invoked below with a null receiver, so it must
      // be static.
      val lookup = ReflectionHelper.getMethod(1666445939162429016L, 65288502711749L)
      val flagValue = try {
        lookup.invoke(null, *lookupArgs) as String?
      } catch (e: InvocationTargetException) {
        // Unwrapping the reflection wrapper lets the outer catch report the real cause.
        throw e.targetException
      }
      val isFlagEnabled = UnattendedModeManagerImpl.toBooleanWithNumerics(flagValue)

      // Only an explicit true opens the dialog; a null or false parse result skips it.
      // invokeAndWait blocks until the dialog closes.
      if (isFlagEnabled == true) {
        application.invokeAndWait {
          val dialogKey = 131476916870945L.toInt()
          MessagesService.getInstance()
            .showMessageDialog(
              project = null,
              message = decode(-621979507, -621983958, dialogKey),
              title = decode(-621979506, -621992657, dialogKey),
              options = arrayOf(decode(-621979508, -621996016, dialogKey)),
              icon = null,
              doNotAskOption = null
            )
        }
      }

      // Without a project to open, the welcome frame is postponed on the event thread instead of
      // opening a project.
      if (noInteractive || targetProjectPath == null) {
        application.invokeLater {
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
      } else {
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
        val project = unattendedModeManager.openProject(targetProjectPath)
        // The welcome-screen path is stored on the opened project and may be null.
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, welcomeScreenProjectPath)
        logger.info(decode(704860784, 704841777, key) + targetProjectPath +
                    decode(704860785, 704845719, key) + project.basePath + "")
      }
    } catch (e: Throwable) {
      return reportStartupException(e)
    }

    return CliResult.OK
  }

  /**
   * Empty hook that subclasses override; openProjectIfNeeded calls it with the application
   * lifetime after a successful start.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {
  }

  /**
   * A value given on the command line returns with no error. When the value is derived from
   * getSshHostAddress instead, a message is recorded so it appears in the printed errors. If that
   * lookup throws, no error is recorded and the decoded default is used.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val key = 12659964472438L.toInt()
    var hostFromCommandLine: String? = cliResult.getOptionValue(decode(-1599132730, 1599124641, key))
    if (hostFromCommandLine != null)
      return OptionWithError(hostFromCommandLine)

    var error: String? = null
    try {
      hostFromCommandLine = getSshHostAddress()
      error = decode(-1599132731, -1599125739, key) + hostFromCommandLine + decode(-1599132732, 1599138734, key)
      logger.trace(error)
    } catch (e: IllegalStateException) {
      logger.warn(decode(-1599132725, 1599138638, key) + e.message)
    } catch (e: Throwable) {
      logger.error(decode(-1599132726, 1599118208, key), e)
    }
    return OptionWithError(hostFromCommandLine ?: decode(-1599132727, -1599124484, key), error)
  }

  /**
   * Mirrors getSshLinkHost for the user name, with getUserName as the fallback source and the same
   * error and default rules.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val key = 113610396272325L.toInt()
    var userNameFromCommandLine: String? = cliResult.getOptionValue(decode(-78626437, 78611929, key))
    if (userNameFromCommandLine != null)
      return OptionWithError(userNameFromCommandLine)

    var error: String? = null
    try {
      userNameFromCommandLine = getUserName()
      error = decode(-78626436, 78642702, key) + userNameFromCommandLine + decode(-78626435, -78618755, key)
      logger.trace(error)
    } catch (e: IllegalStateException) {
      logger.warn(decode(-78626434, 78636964, key) + e.message)
    } catch (e: Throwable) {
      logger.error(decode(-78626433, 78628145, key), e)
    }
    return OptionWithError(userNameFromCommandLine ?: decode(-78626464, -78638988, key), error)
  }

  private fun logStartupException(throwable: Throwable) {
    val key = 111017399164078L.toInt()
    // Cancellation and control-flow exceptions are logged without their throwable; any other
    // exception is logged with its stack trace.
    when (throwable) {
      is ProcessCanceledException -> logger.error(decode(1084513034, -1084517485, key))
      is ControlFlowException -> logger.error(decode(1084513033, 1084507825, key))
      else -> {
        logger.error(decode(1084513032, 1084521300, key), throwable)
      }
    }
  }

  private fun reportStartupException(e: Throwable): CliResult {
    val key = 119615393195864L.toInt()
    val messageClazz = e.message
    val stacktoString = e.stackTraceToString()

    // The message combines the exception message with its full stack trace and is both printed and
    // returned.
    val mess = decode(553984249, -553984616, key) + messageClazz + decode(553984248, -553998023, key) + stacktoString

    System.err.println(decode(553984251, -554001186, key))
    System.err.println(mess)
    System.err.println(decode(553984250, 554005070, key))
    logStartupException(e)

    // Exit code 3 is what openProjectIfNeeded treats as failure, which leads to the scheduled
    // application exit.
    return CliResult(3, mess)
  }
}
