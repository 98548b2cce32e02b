/*
 * Mirrors per-client forwarded-port events into the tab state's UI data lists. Each callback first
 * drops ports that ForwardedPortUtil.isNonUserTcpPort flags, then looks up the matching UI entry
 * through findForwardedPortUiDataForPort and writes the new value into one of its properties.
 * Additions are skipped while state.isSaving is set, and also when a matching entry already
 * exists. Log messages come from a string table in the companion, which is unpacked once when the
 * companion initializes and decrypted per entry on first use.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon
import org.jetbrains.annotations.Nls

/**
 * Updates internal state of [PortForwardingTabState] with data from server/host
 */
internal class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    // let me hide some details from ui
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // While the state is saving, an addition is dropped rather than queued, so the port shows up
    // only if portAdded is called again later.
    if (state.isSaving) return

    val existingForwardedPort = findForwardedPortUiDataForPort(port)
    // A port whose target number already matches an entry in its list is not added a second time.
    if (existingForwardedPort != null) return

    // The new UI data is created under this updater's lifetime.
    val uiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(uiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    // let me hide some details from ui
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      // With no matching entry, removal only logs and does nothing else.
      logger.info(decryptString(803372604, -803358133, 113881861218111L.toInt()))
      return
    }

    state.removeForwardedPort(uiData)
  }

  override fun nameChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldName: String?,
    newName: String?,
  ) {
    // let me hide some details from ui
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // A null new name clears the field to an empty string, and nothing happens when the entry has
    // no name property.
    uiData.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldDescription: String?,
    newDescription: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    uiData.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldIcon: Icon?,
    newIcon: Icon?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // A null icon leaves the current icon in place instead of clearing it.
    if (newIcon == null) return

    val oldUiData = findForwardedPortUiDataForPort(port) ?: return
    val oldStatus = oldUiData.statusProperty ?: return

    oldStatus.icon?.set(newIcon)
  }

  override fun tooltipChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldTooltip: String?,
    newTooltip: String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val oldUiData = findForwardedPortUiDataForPort(port) ?: return

    // Unlike name and description, a null tooltip is passed through unchanged.
    oldUiData.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(
    session: ClientAppSession,
    port: ForwardedPort,
    reason: @Nls(capitalization = Nls.Capitalization.Sentence) String?,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      logger.info(decryptString(-2027770254, 2027764700, 22628154904434L.toInt()))
      return
    }
    // Read-only entries get the reason, which may be null, as their tooltip and replace any
    // earlier tooltip.
    uiData.isReadOnlyProperty.set(true)
    uiData.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    newUrl: String,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is written into the local port value that the row shows.
    uiData.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    newState: ServerSocketPortState,
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val oldUiData = findForwardedPortUiDataForPort(port)
    // Unmatched ports are ignored here without logging.
    oldUiData?.updateStateDependentData(newState)
  }

  /**
   * Returns [ForwardedPortUiData] stored in [state] which has the same [ForwardedPort] as the one provided.
   * The "same" term is determined by having the same remote/host port number.
   */
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // The per-client reversed check runs first, so a configuration that also counts as exposed is
    // searched in reverseForwardPorts.
    val uiDataList =
      if (port.configuration.isPerClientReversedForwardedPort) {
        state.reverseForwardPorts
      }
      else if (port.configuration.isExposedPort) {
        state.exposedPorts
      }
      else {
        state.directForwardPorts
      }

    // The first entry wins if either test holds: the stored port's targetPortNumber is equal, or
    // the remote port text parses to an equal number. For example, the text "8080" matches target
    // 8080 even when forwardedPortProperty is null, while text that does not parse gives false.
    val matchingForwardedPortUiData = uiDataList.find {
      val currentPort = it.forwardedPortProperty.value
      currentPort != null && currentPort.targetPortNumber.equals(port.targetPortNumber)
      || it.remotePortValueProperty.value.toIntOrNull()?.equals(port.targetPortNumber) ?: false
    }
    // Both parts of the log message below are decrypted with this same key.
    val key = 128131736343122L.toInt()
    // Every lookup is logged, and a miss prints null for both the name and the port.
    logger.info(decryptString(-22989985, 22989043, key) + matchingForwardedPortUiData?.name +
                decryptString(-22989986, 22983503, key) + matchingForwardedPortUiData?.forwardedPortProperty?.value + "")
    return matchingForwardedPortUiData
  }

  companion object {
    // XOR mask applied by position while unpacking the string table
    private val tableMask = intArrayOf(116, 105, 61, 95, 10, 44, 48)

    // Substitution of the first encrypted char into the initial key offset
    private val keyShiftTable = intArrayOf(
      18, 41, 127, 66, 140, 142, 170, 204, 181, 71, 101, 215, 33, 209, 4, 189,
      117, 135, 254, 192, 200, 241, 231, 158, 0, 44, 198, 180, 11, 106, 131, 104,
      216, 171, 217, 90, 182, 178, 9, 179, 159, 60, 47, 154, 17, 54, 210, 73,
      87, 235, 67, 65, 34, 53, 128, 224, 39, 203, 130, 237, 8, 70, 148, 96,
      92, 121, 152, 138, 253, 196, 208, 201, 240, 185, 206, 249, 199, 110, 22, 83,
      124, 85, 126, 162, 32, 64, 122, 177, 244, 58, 79, 118, 190, 102, 76, 144,
      187, 107, 59, 229, 194, 88, 112, 89, 52, 134, 19, 147, 2, 86, 248, 84,
      226, 69, 91, 145, 63, 220, 251, 72, 37, 234, 95, 68, 113, 129, 13, 188,
      16, 1, 80, 31, 195, 115, 213, 82, 175, 97, 146, 186, 205, 74, 133, 212,
      5, 163, 228, 6, 27, 202, 150, 222, 197, 239, 57, 120, 46, 56, 81, 43,
      167, 93, 78, 242, 227, 149, 232, 157, 116, 55, 137, 156, 211, 49, 3, 100,
      48, 139, 243, 77, 246, 109, 164, 20, 36, 255, 62, 245, 98, 119, 160, 50,
      35, 155, 23, 223, 132, 236, 166, 173, 233, 161, 29, 191, 218, 114, 168, 21,
      111, 219, 247, 184, 24, 151, 105, 174, 123, 221, 230, 25, 14, 30, 94, 108,
      12, 165, 7, 238, 172, 61, 125, 15, 10, 225, 141, 28, 153, 26, 45, 250,
      176, 214, 136, 75, 42, 99, 169, 143, 207, 38, 103, 51, 40, 193, 183, 252,
    )

    /**
     * Companion properties initialize in declaration order, so tableMask must be declared above
     * this call, which reads it.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Holds one decrypted slot per table entry, filled lazily by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(13)

    private val logger = Logger.getInstance(Companion::class.java)

    // Splits the length-prefixed blobs into entries and removes the positional XOR mask
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(13)
      var count = 0
      val blobs = arrayOf("", "")
      // Only the first entry of each blob has a fixed length, and each later length is read from
      // the character right after the previous entry.
      val firstLengths = intArrayOf(8, 13)
      val xorBases = intArrayOf(15, 86)
      for (segment in blobs.indices) {
        val blob = blobs[segment]
        var length = firstLengths[segment]
        // Starting at -1 makes the increment at the loop top land on 0 for the first entry and,
        // later on, step past the length character.
        var offset = -1
        while (true) {
          offset++
          val chars = blob.substring(offset, offset + length).toCharArray()
          var index = 0
          do {
            // Each character is XORed with the blob's base and a mask byte chosen by position
            // within the entry, so index 7 reuses tableMask[0].
            chars[index] = (chars[index].code xor (xorBases[segment] xor tableMask[index % 7])).toChar()
            index++
          } while (index < chars.size)
          // Entries are stored in order across both blobs, which must together produce no more
          // than 13 entries.
          table[count++] = String(chars).intern()
          offset += length
          if (offset >= blob.length) break
          // The character at the new offset gives the length of the next entry.
          length = blob[offset].code
        }
      }
      return table
    }

    // Decrypts a table entry once with two rolling keys (even/odd positions) and caches the result
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The low 16 bits of selector, key and the constant XORed together pick the entry, and the
      // result must fall in 0 to 12 for both arrays.
      val index = (selector xor key xor 0x2107) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encrypted character's low byte is looked up in keyShiftTable to get the amount
        // taken off both starting keys.
        val shift = keyShiftTable[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key, less the shift, is wrapped into 0 to 255. For example, a
        // byte of 10 with a shift of 18 gives -8, which becomes 248.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key starts from the second byte of the same mixed value.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, its key is rotated right by 3 within 8 bits and XORed with the
            // decrypted character, so each key depends on the earlier characters at the same
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The entry is decrypted only on the first request, and later calls return the cached,
        // interned string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
