/*
 * Turns connection-state changes on a guest client into user-facing dialogs and a close with an
 * exit code. handleState rewrites a Declined state as a Terminated one with toTerminatedState and
 * hands it to updateState. A Terminated state goes to showTerminationDialog, which switches to the
 * EDT, converts the exit code with connectionCodeOf and picks a dialog in showConnectionDialog.
 * Many branches receive a callback that calls closeWithCode with the original exit code. Label and
 * message keys come from decodeString, which decodes slots of a shared companion table once and
 * caches them.
 */
package com.intellij.cwm.guest.connection.status

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionStateHandler(scope: CoroutineScope) : ConnectionStateHandler(scope) {
  /**
   * This is computed once, at construction, so a current client session must exist by then. It
   * prefixes the error thrown for an unhandled connection code.
   */
  val clientIdLabel = decodeString(-61340760 - -8131, 61340760 - 29060, 112511024602377L.toInt()) +
    ClientSessionsUtil.getCurrentSession(application).clientId.value

  /**
   * Only Declined and Terminated are acted on; every other state kind is ignored. A Declined state
   * is not shown here; it is converted and passed to updateState instead.
   */
  override suspend fun handleState(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Declined -> updateState(state.toTerminatedState())
      is ConnectionStateKind.Terminated -> showTerminationDialog(state.exitCode, state.message)
      else -> Unit
    }
  }

  suspend fun showTerminationDialog(exitCode: Int, message: String?) {
    // ModalityState.any() lets the dialog appear even while another modal dialog is open. The EDT
    // dispatcher is required because showConnectionDialog asserts it.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(exitCode.connectionCodeOf(), message) {
        // closeWithCode gets the raw exit code, not the mapped ConnectionCode.
        closeWithCode(exitCode)
        Unit
      }
    }
  }

  /**
   * Must run on the EDT. OK and CANCELLED return without calling onClose. CLIENT_DISCONNECTED and
   * CLIENT_STOPPED call onClose directly with no dialog. Any code not listed throws
   * IllegalStateException.
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    // One key serves every decodeString call in this method; the differing id arguments select
    // different table slots.
    val key = 23835797814119L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ConnectionCode.OK, ConnectionCode.CANCELLED -> return
      ConnectionCode.CLIENT_DISCONNECTED, ConnectionCode.CLIENT_STOPPED -> onClose?.invoke()
      ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      // This branch shows a plain error dialog and never calls onClose.
      ConnectionCode.AGENT_APP_CONFLICT -> Messages.showErrorDialog(
        PlatformFrontendSplitBundle.message(decodeString(1270723650 - 28475, 1270723650 - 20991, key)),
        PlatformFrontendSplitBundle.message(decodeString(1270723650 - 28482, 1270723650 - 28948, key))
      )
      ConnectionCode.GUEST_LOGIN_FAILED -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      // SESSION_NOT_FOUND needs a message. A null message throws IllegalArgumentException here,
      // before any dialog appears.
      ConnectionCode.SESSION_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(requireNotNull(message) {
        decodeString(1270723650 - 28481, 1270723650 - 25996, key)
      }, onClose = onClose)
      ConnectionCode.CONNECTION_DECLINED, ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      ConnectionCode.KICKED_OUT -> GuestNotifications.showKickedByHostDialog(onClose = onClose)
      ConnectionCode.SESSION_ENDED -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      ConnectionCode.CONNECTION_ERROR, ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      // When message is null, a bundle text is used instead.
      ConnectionCode.GATEWAY_TIMEOUT, ConnectionCode.OTHER_ERROR -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decodeString(1270723650 - 28480, -1270723650 - -24162, key)),
        onClose = onClose)
      else -> error(clientIdLabel + decodeString(1270723650 - 28479, 1270723650 - 14538, key) + connectionCode)
    }
  }

  /**
   * Each of the four listed reasons yields a code and that reason's DeclineReasonMessage text; any
   * other reason throws. The code's exitCode becomes the Terminated exit code, which
   * showTerminationDialog later converts with connectionCodeOf.
   */
  private fun ConnectionStateKind.Declined.toTerminatedState(): ConnectionStateKind.Terminated {
    val key = 12147163604745L.toInt()
    val (code, message) = when (reason) {
      ConnectionDeclineReason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(
        ConnectionDeclineReason.UserDeclined).text()
      ConnectionDeclineReason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(
        ConnectionDeclineReason.GuestLimitReached).text()
      ConnectionDeclineReason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(
        ConnectionDeclineReason.OtherControllerLaunched).text()
      ConnectionDeclineReason.HostExit -> ConnectionCode.HOST_EXIT to DeclineReasonMessage(
        ConnectionDeclineReason.HostExit).text()
      else -> error(decodeString(-996132000 - -24066, 996132000 - 28855, key) + reason)
    }
    return ConnectionStateKind.Terminated(code.exitCode, message)
  }

  // Strings are kept encoded and decoded on first use.
  companion object {
    /**
     * There are 256 entries, indexed by the low byte of an encoded string's first char. The entry
     * is the shift that decodeString subtracts from both starting key bytes.
     */
    private val SUBSTITUTION = intArrayOf(
      183, 229, 190, 206, 182, 15, 26, 181, 34, 194, 47, 130, 69, 242, 142, 116,
      128, 221, 106, 173, 42, 113, 101, 68, 180, 6, 43, 4, 92, 249, 174, 222,
      155, 64, 152, 125, 49, 164, 234, 76, 217, 199, 157, 135, 132, 103, 52, 215,
      13, 114, 60, 109, 81, 70, 178, 238, 72, 46, 143, 120, 12, 186, 220, 58,
      195, 27, 198, 97, 131, 214, 212, 29, 41, 73, 161, 175, 202, 5, 243, 150,
      14, 232, 153, 124, 160, 129, 224, 37, 204, 0, 62, 36, 96, 218, 89, 169,
      168, 111, 71, 9, 104, 79, 56, 38, 138, 75, 188, 192, 86, 213, 117, 127,
      141, 98, 145, 54, 201, 193, 22, 53, 197, 136, 105, 240, 172, 156, 11, 57,
      165, 191, 179, 77, 31, 176, 216, 253, 134, 20, 8, 227, 78, 51, 19, 123,
      231, 211, 23, 35, 115, 126, 61, 239, 21, 30, 107, 184, 166, 16, 28, 91,
      25, 10, 246, 50, 90, 171, 66, 48, 225, 93, 244, 39, 158, 205, 151, 45,
      250, 118, 24, 3, 219, 252, 94, 144, 2, 254, 196, 17, 247, 65, 32, 110,
      1, 207, 82, 55, 85, 233, 236, 137, 189, 248, 241, 133, 223, 162, 100, 245,
      228, 44, 170, 209, 63, 146, 177, 99, 119, 167, 203, 149, 74, 67, 122, 148,
      187, 159, 154, 185, 230, 95, 88, 121, 112, 87, 235, 163, 108, 83, 33, 84,
      80, 251, 7, 237, 208, 140, 226, 18, 102, 255, 200, 147, 139, 210, 40, 59
    )
    /**
     * These masks repeat every 7 chars and are XORed together with the block key.
     */
    private val CHUNK_MASK = intArrayOf(35, 55, 108, 95, 117, 51, 64)
    /**
     * Both arrays have nine slots, and the same index addresses a string in each: encoded in the
     * first, decoded in the second.
     */
    private val encodedStrings = arrayOfNulls<String>(9)
    private val decodedStrings = arrayOfNulls<String>(9)

    init {
      var count = 0
      // Each block is a run of chunks; the first chunk's length is given, every later length is the char before the chunk.
      for ((block, firstLength, blockKey) in listOf(Triple("", 2, 3), Triple("", 30, 58))) {
        var start = 0
        var length = firstLength
        while (true) {
          // After the first chunk, each chunk is preceded by one length char; start++ below skips
          // that char.
          val chars = block.substring(start, start + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (blockKey xor CHUNK_MASK[index % 7])).toChar()
          }
          encodedStrings[count++] = String(chars).intern()
          start += length
          if (start >= block.length) break
          length = block[start].code
          start++
        }
      }
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept. The result must land inside the nine-slot arrays, or the
      // array access throws.
      val index = (id xor key xor 0xffffbe63.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // A negative difference wraps into 0..255. For example, a low byte of 10 and a shift of 30
      // give -20, which becomes 236.
      var evenKey = ((mixed and 0xff) - shift).let { if (it < 0) it + 256 else it }
      var oddKey = (((mixed and 0xffff) ushr 8) - shift).let { if (it < 0) it + 256 else it }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key for the next even position is rotated right by 3 within 8 bits and then mixed
          // with the char just decoded. For example, 0x81 rotates to 0x30 before the XOR. Chars
          // must therefore be decoded in order, and even and odd positions keep separate key
          // chains.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Later calls that resolve to the same index return this cached string without touching
      // encodedStrings again.
      return String(chars).intern().also { decodedStrings[index] = it }
    }
  }
}
