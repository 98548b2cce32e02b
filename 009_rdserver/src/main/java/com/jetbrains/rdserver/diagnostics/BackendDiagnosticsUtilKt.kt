/*
 * Builds a zip of the host's IDE logs and, optionally, of logs pulled from every connected remote
 * client, then hands that zip to a client session. collectLogsBackend drives the work:
 * collectClientLogs asks each distinct remote app session for its logs, and archiveUserLogs copies
 * each result into the archive under a unique folder. getLogsFromBackend asks non-owner sessions
 * for consent, builds the zip and sends it through FileTransmissionService, which deletes the file
 * once the send settles. Message keys, file-name parts and log texts come from decodeString or
 * DialogStrings.get, which decode table entries on first use and cache them by slot.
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
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Offset table selected by the first character of an encoded entry
private val stringOffsets = intArrayOf(
  55, 126, 231, 122, 207, 142, 147, 206, 120, 157, 30, 111, 165, 114, 53, 254,
  118, 225, 143, 209, 91, 39, 25, 80, 152, 77, 213, 167, 194, 86, 193, 89,
  208, 9, 156, 61, 84, 170, 153, 18, 228, 56, 216, 4, 97, 224, 183, 124,
  132, 28, 222, 168, 71, 178, 92, 26, 88, 52, 199, 103, 119, 108, 249, 133,
  47, 94, 175, 185, 113, 63, 211, 196, 69, 234, 235, 135, 134, 90, 107, 70,
  110, 64, 141, 109, 14, 0, 6, 215, 251, 197, 41, 37, 229, 255, 19, 20,
  8, 99, 190, 121, 22, 106, 104, 214, 151, 236, 154, 128, 57, 100, 192, 16,
  115, 144, 32, 67, 204, 49, 17, 159, 232, 68, 96, 182, 95, 174, 161, 226,
  145, 198, 140, 202, 173, 177, 164, 65, 181, 171, 186, 146, 3, 54, 212, 184,
  50, 62, 74, 218, 180, 5, 24, 176, 148, 105, 60, 221, 101, 240, 252, 188,
  102, 7, 219, 139, 247, 149, 81, 116, 127, 242, 82, 245, 31, 138, 205, 137,
  72, 166, 21, 46, 158, 34, 187, 162, 76, 200, 130, 10, 93, 27, 201, 23,
  195, 36, 15, 230, 150, 75, 217, 11, 233, 241, 73, 191, 42, 38, 129, 160,
  246, 169, 220, 51, 59, 136, 179, 29, 44, 123, 87, 45, 85, 125, 35, 155,
  83, 243, 253, 33, 58, 13, 248, 210, 1, 48, 172, 163, 12, 244, 131, 239,
  78, 189, 112, 203, 250, 238, 43, 223, 2, 227, 40, 117, 98, 79, 66, 237
)

/**
 * Table of 24 entries, unpacked once when the file is initialized; decodeTableString reads it by
 * slot.
 */
private val encodedStrings = unpackStrings(24, "", 34, 84, "", 32, 113, intArrayOf(123, 58, 127, 32, 103, 74, 124))
/**
 * Per-slot cache, the same size as the table, so one slot index is valid for both; a slot stays
 * null until its entry is first decoded.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * Log category is taken from BackendDiagnosticsHost, so messages from these top-level functions
 * appear under that class.
 */
private val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * Returns a new temporary zip that the caller owns; when collectClientLogs is false the archive
 * holds only the host's log directory.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // toInt keeps the low 32 bits of the literal; this key is combined with each index and seed
  // passed to decodeString.
  val key = 51635947736898L.toInt()
  val userLogs = if (collectClientLogs) {
    // The client-collection step is cancellable, unlike the zipping step below.
    withProgress(project, IdeBundle.message(decodeString(-1850970540 - -(-13810 and 0xFFFF), -1850970540 - -(-12404 and 0xFFFF), key)), true) {
      collectClientLogs()
    }
  }
  else emptyList()

  // The prefix differs for a remote-dev host; it is used both in the temp file name and as the
  // folder that holds the host's own logs inside the zip.
  val clientKindPrefix = if (AppMode.isRemoteDevHost()) decodeString(-1850970540 - -(-13812 and 0xFFFF), 1850970540 - (-8561 and 0xFFFF), key)
  else decodeString(-1850970540 - -(-13811 and 0xFFFF), -1850970540 - -(-8379 and 0xFFFF), key)
  // The formatted current time goes into the file name, so archives made at different times get
  // different names.
  val dateStr = SimpleDateFormat(decodeString(-1850970540 - -(-13806 and 0xFFFF), 1850970540 - (-13604 and 0xFFFF), key)).format(Date())
  // The last argument, true, asks for the temp file to be deleted when the JVM exits if nothing
  // removes it earlier.
  val zippedLogsFile = FileUtil.createTempFile(clientKindPrefix + decodeString(-1850970540 - -(-13805 and 0xFFFF), 1850970540 - (-2407 and 0xFFFF), key) + dateStr,
                                               decodeString(-1850970540 - -(-13808 and 0xFFFF), 1850970540 - (-11309 and 0xFFFF), key), true)
  // Not cancellable: stopping partway would leave a half-written archive.
  withProgress(project, IdeBundle.message(decodeString(-1850970540 - -(-13802 and 0xFFFF), 1850839470 + (-1479 and 0xFFFF), key)), false) {
    // Compression is blocking file I/O, so it runs on the IO dispatcher instead of the caller's
    // thread.
    withContext(Dispatchers.IO) {
      // use closes the compressor even when copying throws, so the zip is always finalized or
      // released.
      Compressor.Zip(zippedLogsFile).use { compressor ->
        compressor.addAllFromZip(PathManager.getLogDir(), clientKindPrefix)
        // A fresh generator for each archive keeps client folder names unique within this zip
        // only.
        archiveUserLogs(userLogs, UniqueNameGenerator(), compressor)
      }
    }
  }
  return zippedLogsFile
}

/**
 * With a project, the action runs under background progress UI; without one, it runs in a plain
 * coroutineScope, and the title and cancellable flag have no effect.
 */
private suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  if (project != null) {
    return withBackgroundProgress(project, title, cancellable, action)
  }
  else {
    return coroutineScope(action)
  }
}

/**
 * Each triple holds a temp log directory or null, a user name, and an error text or null; the
 * error text is present only when transmission failed.
 */
private fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
  val key = 116605527607739L.toInt()
  for ((userTmpDir, userName, clientDescription) in userLogs) {
    // Sanitizing comes first, then uniquifying: two clients both named "Alice" get "Alice" and a
    // second, distinct name.
    val userDir = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(userName))
    if (userTmpDir != null) {
      compressor.addAllFromZip(userTmpDir.toPath(), userDir)
      // The temp directory is deleted only after its contents are copied into the zip.
      userTmpDir.toPath().deleteTempDirectory()
    }

    // A failed client still uses up a unique name above, but only its error is logged and no
    // folder is written for it.
    if (clientDescription != null) {
      logger.error(decodeString(-1460513010 - -(-22649 and 0xFFFF), -1460513010 - -17804, key) + userName +
                   decodeString(-1460513010 - -(-22650 and 0xFFFF), -1460513010 - -25016, key) + clientDescription)
    }
  }
}

/**
 * Reads the fingerprint records from the project fingerprint file and keeps only their fingerprint
 * values.
 */
fun getFingerprints(): FingerprintsData {
  val manager = FingerprintJsonManager()
  val fingerprintList = manager.getFingerprints(manager.projectFingerprintFilePath, true)
  return FingerprintsData(fingerprintList.map { it.fingerprint })
}

/**
 * Returns null when the user declines, when building the zip throws, or when starting the send
 * throws; otherwise it returns the name and UUID that identify the transfer.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val key = 62311195651217L.toInt()
  logger.info(decodeString(189920430 - (-9971 and 0xFFFF), -189920430 - -(-27614 and 0xFFFF), key))
  // The session name is shown in the consent dialog as the requesting client.
  val clientDescription = session.name
  if (!askForLogCollection(projectId, session, clientDescription)) {
    return null
  }

  val file = try {
    // projectId may be null or not map to a project; collectLogsBackend then runs without progress
    // UI.
    val project = projectId?.toProject()
    collectLogsBackend(project, true)
  }
  catch (err: Throwable) {
    logger.warn(decodeString(189920430 - (-9972 and 0xFFFF), 189920430 - (-11073 and 0xFFFF), key), err)
    return null
  }

  return try {
    // The session service is looked up on the EDT before the send starts.
    val transmissionHost = withContext(Dispatchers.EDT) { session.service<FileTransmissionService>() }
    val request = FileTransmissionRequest(decodeString(189920430 - (-9970 and 0xFFFF), -189920430 - -32066, key), UUID.randomUUID())
    // The callback runs whether the send succeeds or fails, so the zip is removed in both cases;
    // this function does not wait for it.
    transmissionHost.sendFileAsync(file, request).handleAsync { _, _ ->
      file.toPath().deleteTempDirectory()
    }
    // Returned at once, before the transfer finishes; the receiver matches the incoming file by
    // this name and UUID.
    LogFileData(request.name, request.uuid)
  }
  catch (err: Throwable) {
    logger.warn(decodeString(189920430 - (-9972 and 0xFFFF), 189920430 - (-11073 and 0xFFFF), key), err)
    null
  }
}

/**
 * Owner sessions skip the dialog; any other session needs an OK click, and Cancel or closing the
 * dialog gives false.
 */
private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
  if (session.isOwner) return true
  // The dialog runs on the EDT in the local client's context rather than the requesting client's.
  return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val key = 107550777078088L.toInt()
      val project = projectId?.toProject()
      // The message is filled with the requesting client's description and the host log path.
      Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(DialogStrings.get(500949540 + (-19968 and 0xFFFF), -500949540 + -(-19692 and 0xFFFF), key), clientDescription, PathManager.getLogPath()),
        PlatformSplitBundle.message(DialogStrings.get(500949540 + (-19966 and 0xFFFF), 500949540 + (-14233 and 0xFFFF), key)),
        SplitBackendBundle.message(DialogStrings.get(500949540 + (-19971 and 0xFFFF), 500949540 + (-2373 and 0xFFFF), key)),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      ) == Messages.OK
    }
  }
}

/**
 * Returns one triple per distinct remote app session; a LogTransmissionException becomes an error
 * triple, while any other exception escapes to the caller.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val localAppSession = ClientSessionsUtil.getCurrentSession(application)
  // When the local session is itself remote, its client id is filtered out below so it never
  // requests logs from itself.
  val localClientId = if (localAppSession.isRemote) localAppSession.clientId else null

  // Gathers remote project sessions from every project open in the local app session.
  val remoteProjectSessions = localAppSession.projectSessions.flatMap { session ->
    val project = session.project
    ClientSessionsManager.getProjectSessions(project, ClientKind.REMOTE)
  }.filter { it.clientId != localClientId }

  // A client with several projects has several project sessions but one app session: two projects
  // each joined by clients A and B give four project sessions, two app sessions, and two requests.
  val remoteAppSessions = remoteProjectSessions.map { it.appSession }.distinct()
  // Progress is split into one step per app session, and requests run concurrently.
  val result = reportProgress(remoteAppSessions.size) { reporter ->
    remoteAppSessions.mapConcurrent { remoteAppSession ->
      reporter.itemStep {
        try {
          Triple(getLogsFromClient(remoteAppSession), remoteAppSession.name, null)
        }
        catch (e: LogTransmissionException) {
          Triple(null, remoteAppSession.name, e.message)
        }
      }
    }
  }.toList()

  return result
}

/**
 * Throws LogTransmissionException when the host returns no log request; otherwise the actual
 * transfer is delegated to transmitLogs under an indeterminate progress step.
 */
private suspend fun getLogsFromClient(session: ClientAppSession): File? {
  val key = 138527958097102L.toInt()
  val backendLifetimeHost = BackendDiagnosticsHost.getInstance(session)
  val user = session.name
  val logRequest = backendLifetimeHost.getLog()
                   ?: throw LogTransmissionException(decodeString(1917029820 + (-8641 and 0xFFFF), -1917029820 + -(-20567 and 0xFFFF), key))

  val result = indeterminateStep(IdeBundle.message(decodeString(1917029820 + (-8644 and 0xFFFF), -1917029820 + -(-22876 and 0xFFFF), key))) {
    transmitLogs(logRequest, user, session)
  }
  return result
}

/**
 * Binds the file-level table, cache, offsets and salt; DialogStrings.get uses a different salt
 * with its own tables.
 */
private fun decodeString(index: Int, seed: Int, key: Int): String =
  decodeTableString(encodedStrings, decodedStrings, stringOffsets, 0xffffb720.toInt(), index, seed, key)

// String table of the log collection dialog, unpacked on first use
private object DialogStrings {
  private val encoded = unpackStrings(5, "", 47, 80, "", 24, 123, intArrayOf(105, 26, 34, 14, 15, 113, 18))
  // Cache for the five dialog entries, filled slot by slot by decodeTableString.
  private val decoded = arrayOfNulls<String>(5)
  private val offsets = intArrayOf(
    202, 84, 215, 183, 98, 52, 239, 1, 195, 48, 88, 122, 4, 146, 118, 246,
    235, 232, 132, 109, 103, 222, 47, 182, 106, 193, 198, 248, 249, 67, 49, 63,
    27, 80, 253, 37, 213, 138, 178, 149, 119, 102, 133, 56, 139, 6, 3, 9,
    179, 55, 217, 244, 43, 60, 240, 141, 153, 143, 76, 171, 73, 89, 135, 223,
    25, 100, 205, 75, 255, 187, 50, 245, 114, 144, 137, 157, 237, 5, 113, 94,
    165, 34, 227, 20, 159, 175, 33, 170, 19, 155, 11, 59, 210, 164, 233, 90,
    214, 129, 140, 154, 35, 39, 225, 66, 229, 45, 77, 68, 17, 199, 131, 186,
    12, 93, 221, 168, 61, 160, 188, 124, 116, 101, 21, 174, 30, 46, 181, 203,
    54, 14, 224, 83, 200, 209, 251, 163, 247, 194, 13, 95, 238, 130, 167, 254,
    176, 218, 123, 184, 111, 87, 242, 117, 211, 158, 162, 204, 120, 180, 108, 15,
    51, 145, 62, 252, 189, 241, 234, 58, 96, 128, 92, 172, 99, 29, 148, 22,
    69, 78, 23, 42, 192, 136, 70, 81, 216, 107, 191, 10, 236, 64, 110, 243,
    79, 147, 2, 212, 151, 220, 228, 150, 230, 53, 142, 226, 177, 250, 97, 169,
    18, 207, 231, 112, 85, 115, 32, 16, 196, 0, 65, 152, 166, 7, 44, 105,
    190, 185, 72, 41, 8, 201, 86, 74, 161, 24, 208, 40, 134, 57, 36, 104,
    26, 38, 31, 206, 173, 126, 156, 125, 91, 219, 121, 71, 197, 127, 82, 28
  )

  // Same decoding routine as decodeString, but over this object's table, offsets and salt.
  fun get(index: Int, seed: Int, key: Int): String =
    decodeTableString(encoded, decoded, offsets, 0x656d, index, seed, key)
}

// Splits the two length-prefixed blocks of a string table and removes their per-character XOR mask
private fun unpackStrings(count: Int, firstBlock: String, firstLength: Int, firstKey: Int,
                          secondBlock: String, secondLength: Int, secondKey: Int, mask: IntArray): Array<String?> {
  // The second block is written starting at the index where the first block stopped, so both fill
  // one array.
  val strings = arrayOfNulls<String>(count)
  val next = unpackBlock(firstBlock, firstLength, firstKey, mask, strings, 0)
  unpackBlock(secondBlock, secondLength, secondKey, mask, strings, next)
  return strings
}

// Every entry after the first is preceded by a character holding its length; returns the next free index
private fun unpackBlock(block: String, firstLength: Int, blockKey: Int, mask: IntArray, target: Array<String?>, firstIndex: Int): Int {
  var index = firstIndex
  var start = 0
  var length = firstLength
  while (true) {
    // Example: with firstLength 3, the entry is chars 0–2, the length L sits at index 3, and the
    // next entry is chars 4 to 3+L.
    val chars = block.substring(start, start + length).toCharArray()
    for (i in chars.indices) {
      chars[i] = (chars[i].code xor (blockKey xor mask[i % 7])).toChar()
    }
    // Interning lets equal entries share one String instance.
    target[index++] = String(chars).intern()
    start += length
    // The loop ends as soon as start reaches the block's end, so no length character follows the
    // last entry.
    if (start >= block.length) return index
    length = block[start].code
    start++
  }
}

// The first character of the entry selects an offset; even and odd positions are then unmasked
// by two rolling keys derived from the seed and the key
private fun decodeTableString(encoded: Array<String?>, decoded: Array<String?>, offsets: IntArray, salt: Int,
                              index: Int, seed: Int, key: Int): String {
  // Index, key and salt are combined by XOR, then cut to 16 bits, to give the table slot.
  val slot = (index xor key xor salt) and 0xffff
  // A cached slot is returned without decoding again.
  decoded[slot]?.let { return it }
  val chars = encoded[slot]!!.toCharArray()
  // The low byte of the first encoded character selects one of the 256 offsets.
  val offset = offsets[chars[0].code and 0xff]
  val mixed = seed xor key
  // Subtraction wraps modulo 256: if the low byte of mixed is 10 and the offset is 30, the start
  // key is 236.
  var evenKey = ((mixed and 0xff) - offset).let { if (it < 0) it + 256 else it }
  // The odd-position key starts from the second byte of mixed, reduced by the same offset.
  var oddKey = (((mixed and 0xffff) ushr 8) - offset).let { if (it < 0) it + 256 else it }
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // Each update rotates the 8-bit key right by 3 and XORs in the decoded character: key 0x12
      // and character 0x41 give 0x03. Characters therefore have to be decoded in order.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      // Odd positions use their own rolling key, so the even and odd chains never affect each
      // other.
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val result = String(chars).intern()
  // Later calls with an index, key and salt that give the same slot return this cached string.
  decoded[slot] = result
  return result
}
