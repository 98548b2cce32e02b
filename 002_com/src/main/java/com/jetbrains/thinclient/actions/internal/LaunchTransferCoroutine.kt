/*
 * Runs a simulated file transfer between the frontend and the backend, with each step wrapped in
 * withBackgroundProgress and titled by a PlatformFrontendSplitBundle message. The message key for
 * each title comes from decryptString. The init block builds encryptedStrings once, and
 * decryptString fills decryptedStrings lazily, so the two arrays share one index space of seven
 * entries. launchTransfer picks one of two paths from front2Back, and both paths end by calling
 * deleteFile on any file they created.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.future.await

internal object LaunchTransferCoroutine {

  /**
   * Passed through toInt() as the key of every decryptString call, so only its low 32 bits matter.
   */
  private const val STRING_KEY = 77808768203971L

  // Per-entry start offsets for the encoded string table, indexed by the entry's first char
  private val keyShifts = intArrayOf(
    20, 140, 68, 105, 244, 152, 229, 237, 169, 254,
    145, 133, 149, 42, 71, 46, 245, 221, 107, 62,
    191, 15, 30, 153, 193, 38, 160, 155, 96, 219,
    182, 57, 49, 115, 117, 89, 214, 14, 144, 128,
    7, 154, 216, 206, 1, 147, 77, 249, 212, 129,
    223, 95, 162, 210, 61, 148, 3, 238, 183, 187,
    102, 52, 56, 75, 110, 85, 236, 8, 31, 35,
    4, 146, 64, 174, 202, 232, 218, 101, 158, 122,
    18, 151, 253, 189, 227, 163, 164, 233, 132, 119,
    242, 79, 190, 126, 184, 252, 226, 29, 165, 93,
    157, 167, 217, 104, 27, 94, 220, 53, 109, 230,
    166, 137, 199, 33, 205, 45, 243, 63, 58, 34,
    127, 168, 103, 135, 32, 78, 141, 23, 81, 40,
    175, 116, 213, 201, 99, 235, 12, 120, 114, 143,
    130, 195, 65, 240, 248, 97, 125, 170, 131, 239,
    43, 44, 247, 178, 251, 82, 181, 134, 90, 196,
    67, 111, 138, 50, 112, 2, 228, 209, 208, 108,
    156, 28, 204, 142, 10, 70, 136, 225, 55, 80,
    188, 69, 60, 26, 106, 123, 198, 171, 215, 59,
    0, 222, 159, 203, 161, 66, 73, 36, 241, 211,
    180, 24, 87, 224, 83, 9, 246, 177, 234, 173,
    22, 172, 98, 76, 88, 39, 118, 92, 19, 176,
    185, 74, 250, 54, 13, 51, 255, 5, 37, 179,
    6, 72, 113, 41, 207, 192, 139, 150, 11, 25,
    124, 200, 47, 121, 197, 194, 21, 17, 91, 86,
    48, 84, 231, 186, 16, 100
  )

  /**
   * Entries after the first decoding layer, filled once by init.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache parallel to encryptedStrings; an entry stays null until decryptString first decodes it.
   */
  private val decryptedStrings: Array<String?>

  init {
    // Splits the length-prefixed data into table entries and removes the first XOR layer
    val table = arrayOfNulls<String>(7)
    var count = 0
    var data = ""
    var dataLength = data.length
    // Length of the first segment; each later length is read from the char just before its
    // segment.
    var segmentLength = ' '.code
    var segmentKey = 102
    // The loop makes two passes over two data strings and breaks only once the second is used up.
    var secondPart = false
    var position = -1
    while (true) {
      position++
      val chars = data.substring(position, position + segmentLength).toCharArray()
      var j = 0
      do {
        // The mask cycles with period 7 and is XORed with segmentKey, so a char's key depends on
        // both its pass and its offset in the segment.
        val mask = when (j % 7) {
          0 -> 94
          1 -> 61
          2 -> 46
          3 -> 45
          4 -> 108
          5 -> 56
          else -> 79
        }
        chars[j] = (chars[j].code xor (segmentKey xor mask)).toChar()
        j++
      }
      while (j < chars.size)
      // The table holds exactly seven entries; any more segments would overflow it.
      table[count++] = String(chars).intern()
      position += segmentLength
      if (position < dataLength) {
        // The length char is skipped by the position++ at the top of the loop.
        segmentLength = data[position].code
        continue
      }
      if (secondPart) break
      data = ""
      dataLength = data.length
      segmentLength = '#'.code
      segmentKey = 35
      secondPart = true
      position = -1
    }
    encryptedStrings = table
    decryptedStrings = arrayOfNulls(7)
  }

  // Decodes an entry of the encoded string table and caches the result
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall in 0..6 or the array access throws.
    val index = (id xor key xor 0xffffb666.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // keyShifts has 256 entries, so the low byte of the first char always indexes within it.
      val shift = keyShifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtracting shift can go negative, so 256 is added back; for example, a low byte of 10
      // with shift 20 gives -10 and then 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // Odd positions use the second byte of mixed instead.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and XORs in the decoded char, so each key depends on
          // all earlier chars and an entry must be decoded from its start.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      // Once cached, the same index returns this string whatever seed later calls pass.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }

  suspend fun launchTransfer(front2Back: Boolean, project: Project, fileTransmissionService: ThinClientFileTransmission, request: FileTransmissionRequest, fileName: String, fileSize: Long) {
    if (front2Back) {
      val tempFile = withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1140684123, -1140683412, STRING_KEY.toInt())), cancellable = false) {
        createTransferFile(fileSize)
      }
      try {
        // The send starts before the simulation API is told and before the await, which runs under
        // a cancellable progress.
        val transferFuture = fileTransmissionService.sendFileAsync(tempFile, request)
        FileTransferSimulationApi.getInstance().launchTransfer(true, fileName, fileSize)
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1140684124, -1140655914, STRING_KEY.toInt())), cancellable = true) {
          transferFuture.await()
        }
      }
      catch (e: Throwable) {
        // The temp file is removed on failure as well before the error is passed on
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1140684122, -1140655820, STRING_KEY.toInt())), cancellable = false) {
          deleteFile(tempFile)
        }
        // Catching Throwable also catches cancellation of the await, so the file is cleaned up and
        // the caller still sees the failure.
        throw e
      }
      // Success path: the same cleanup, run only when no exception was thrown.
      withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1140684121, -1140669383, STRING_KEY.toInt())), cancellable = false) {
        deleteFile(tempFile)
      }
    }
    else {
      // Reverse direction: transferFromDevice runs first and cannot be cancelled.
      withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1140684127, 1140676446, STRING_KEY.toInt())), cancellable = false) {
        transferFromDevice(fileName, fileSize)
      }
      val fileToTransfer = withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1140684128, -1140672321, STRING_KEY.toInt())), cancellable = true) {
        createFileForTransmission(fileTransmissionService, request)
      }
      // A null result means no file was made, so nothing is deleted.
      fileToTransfer?.let {
        // Uses the same message entry as the failure cleanup above.
        withBackgroundProgress(project, PlatformFrontendSplitBundle.message(decryptString(-1140684122, -1140655820, STRING_KEY.toInt())), cancellable = false) {
          deleteFile(fileToTransfer)
        }
      }
    }
  }
}
