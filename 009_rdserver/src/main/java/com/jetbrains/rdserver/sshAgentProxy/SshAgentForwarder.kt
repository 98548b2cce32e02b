/*
 * Bridges a local SSH agent endpoint to a remote agent connection. The endpoint is a Unix domain
 * socket or a Windows named pipe, chosen by OS. A daemon thread opens the endpoint and accepts
 * clients one at a time. It reads length-prefixed agent requests and answers identity and signing
 * requests by calling SshAgentConnection. start() launches that thread and suspends on a shared
 * CompletableDeferred until opening succeeds or fails. The key and endpoint are created lazily,
 * and log texts come from an encoded string table that is decoded on demand and cached per slot.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * When the lifetime ends, the endpoint is closed. ipcKeyToReuse is used only when the factory
 * reports no existing endpoint under that key.
 */
class SshAgentForwarder(val lifetime: Lifetime, private val sshRemoteAgentProxy: SshAgentConnection, private val ipcKeyToReuse: String?) {
  companion object {
    // Encoded string table and its decoder
    private val chunkMasks = intArrayOf(77, 8, 98, 83, 94, 96, 72)

    /**
     * Indexed by the low byte of a string's first character. The value found is subtracted from
     * both starting keys in decodeString.
     */
    private val decodeShifts = intArrayOf(
      162, 83, 117, 190, 112, 7, 247, 223, 192, 203, 170, 214, 212, 25, 115, 131,
      175, 174, 167, 102, 0, 98, 149, 100, 178, 145, 186, 209, 206, 79, 85, 23,
      137, 19, 237, 239, 15, 147, 177, 77, 81, 241, 225, 71, 226, 189, 67, 106,
      251, 109, 236, 253, 10, 250, 233, 20, 84, 135, 235, 218, 243, 39, 40, 2,
      14, 116, 45, 91, 213, 234, 87, 158, 88, 74, 184, 33, 120, 244, 229, 133,
      208, 99, 37, 60, 76, 227, 24, 121, 219, 126, 157, 13, 134, 217, 129, 72,
      180, 232, 181, 38, 34, 11, 46, 132, 195, 159, 128, 228, 201, 216, 108, 196,
      68, 171, 51, 176, 130, 86, 179, 54, 94, 89, 127, 12, 80, 21, 118, 96,
      215, 204, 200, 139, 110, 242, 30, 44, 47, 104, 148, 185, 144, 101, 4, 41,
      61, 111, 18, 31, 70, 146, 168, 105, 221, 142, 197, 48, 163, 114, 8, 165,
      198, 78, 211, 254, 173, 113, 29, 32, 58, 64, 231, 119, 202, 182, 230, 160,
      35, 69, 248, 238, 153, 187, 252, 3, 191, 164, 199, 143, 43, 75, 255, 166,
      5, 36, 53, 93, 6, 52, 1, 138, 57, 124, 55, 50, 22, 205, 16, 150,
      224, 49, 161, 28, 136, 194, 90, 95, 169, 66, 245, 103, 154, 82, 17, 65,
      151, 249, 220, 123, 125, 156, 56, 92, 97, 141, 73, 240, 140, 59, 210, 152,
      222, 246, 26, 188, 155, 107, 172, 122, 9, 193, 63, 207, 27, 42, 62, 183
    )

    /**
     * Companion properties initialize in textual order, so this table and the cache below must
     * stay above ipcFactory, whose error branch calls decodeString.
     */
    private val encodedStrings: Array<String?> = buildStringTable()
    /**
     * Cache with the same 34 slots as the table. A slot is filled on first decode and returned
     * directly afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once, when the class loads. Any OS that is neither Unix nor Windows fails class
     * initialization through error().
     */
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error(decodeString(-988603333, 988578906, 124613192528536L.toInt()))
    }

    private fun buildStringTable(): Array<String?> {
      // Fills the slots from two blobs. The second blob starts at the slot after the last one the
      // first blob wrote.
      val table = arrayOfNulls<String>(34)
      val count = decodeBlob("", 109, 8, table, 0)
      decodeBlob("", 22, 16, table, count)
      return table
    }

    // Each blob is a first chunk of the given length, followed by chunks prefixed with their length char
    private fun decodeBlob(blob: String, key: Int, firstLength: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        // Each chunk becomes one table slot. Once position reaches the blob end, the next free
        // slot index is returned.
        table[count++] = xorChunk(blob.substring(position, position + length), key)
        position += length
        if (position >= blob.length) return count
        // The character after a chunk gives the next chunk's length as its char code, and that
        // character is then skipped.
        length = blob[position].code
        position++
      }
    }

    private fun xorChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        // Each char is xored with key combined with a mask that cycles every seven positions; for
        // example, index 8 uses chunkMasks[1].
        chars[i] = (chars[i].code xor (key xor chunkMasks[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot comes from index and key, masked to 16 bits, so callers must pass pairs that land
      // inside the 34 entries.
      val slot = (index xor key xor 0x2e82) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = decodeShifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // Both starting keys are a byte of seed xor key minus the shift, wrapped into 0..255. For
      // example, a byte of 10 with a shift of 20 gives 10 - 20 + 256 = 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions keep separate running keys. After each char, its key is rotated
      // right by 3 within 8 bits and xored with the decoded char. Each output therefore depends on
      // the earlier chars of the same parity.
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
      val decoded = String(chars).intern()
      // Later calls that land on the same slot return this string without decoding again.
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  init {
    // close() reads agentIpc, so if nothing used it earlier, termination first creates it through
    // the factory. Any failure is logged instead of thrown.
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }
  }

  /**
   * Created unstarted, and start() launches it. Being a daemon, it does not keep the JVM alive,
   * and any throwable that escapes is logged.
   */
  private val forwardingThread: Thread = thread(start = false, isDaemon = true, name = decodeString(680960727, -680978418, 37418436037719L.toInt())) {
    try {
      startForwarding()
    }
    catch (e: Throwable) {
      logger.error(decodeString(204352216, 204365485, 3522077525061L.toInt()), e)
    }
  }

  val ipcKey: String by lazy {
    // A reusable key is dropped when an endpoint already exists under it, and a freshly generated
    // key is used instead.
    val keyToReuse = ipcKeyToReuse?.takeUnless { ipcFactory.exists(it) }
    keyToReuse ?: ipcFactory.generateKey()
  }

  private val agentIpc: SshAgentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  /**
   * Completed once open() returns, or exceptionally if opening or the loop throws. After a normal
   * completion, the later exceptional completion has no effect.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  @TestOnly
  fun getSshAgentIpc() = agentIpc

  private fun startForwarding() {
    val stringKey = 120653427663409L.toInt()
    var stoppedNormally = false
    try {
      // open() must succeed before agentStarted completes, so start() returns only once clients
      // can connect.
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info(decodeString(-793621328, 793618074, stringKey))
      // Clients are served strictly in turn. The next accept happens only after the current
      // connection's request loop ends.
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          // use closes the accepted connection after processing, however processing ended.
          agentIpc.accept().use { connection ->
            logger.info(decodeString(-793621321, -793617679, stringKey))
            try {
              processAcceptedIPC(connection)
            }
            catch (e: ClosedChannelException) {
              throw e // will exit the loop
            }
            catch (e: Throwable) {
              // Any other error ends only this connection, and the loop goes on to accept the next
              // client.
              logger.error(decodeString(-793621322, -793626481, stringKey), e)
            }
          }
        }
        catch (ipcClosed: ClosedChannelException) {
          logger.info(decodeString(-793621323, -793639404, stringKey) + agentIpc.key + decodeString(-793621324, 793630049, stringKey) + ipcClosed.message)
          break
        }
      }
      // Reached when the lifetime ends, when the endpoint is no longer open, or when a
      // ClosedChannelException breaks the loop.
      stoppedNormally = true
    }
    catch (e: IOException) {
      logger.error(decodeString(-793621320, -793615037, stringKey), e)
      agentStarted.completeExceptionally(e)
    }
    catch (e: Throwable) {
      logger.error(decodeString(-793621316, -793611440, stringKey), e)
      agentStarted.completeExceptionally(e)
    }
    finally {
      // The normal stop and the failure paths use separate message entries
      if (stoppedNormally) {
        // close and then cleanup run on every exit. Each is guarded, so a failure in close still
        // lets cleanup run.
        try {
          agentIpc.close()
        }
        catch (e: IOException) {
          logger.error(decodeString(-793621317, 793611638, stringKey), e)
        }
        logger.trace(decodeString(-793621318, 793639942, stringKey) + agentIpc.key)
        try {
          agentIpc.cleanup()
        }
        catch (t: Throwable) {
          logger.warn(decodeString(-793621319, 793609634, stringKey) + t.message)
        }
      }
      else {
        try {
          agentIpc.close()
        }
        catch (e: IOException) {
          logger.error(decodeString(-793621313, -793623861, stringKey), e)
        }
        logger.trace(decodeString(-793621314, -793625424, stringKey) + agentIpc.key)
        try {
          agentIpc.cleanup()
        }
        catch (t: Throwable) {
          logger.warn(decodeString(-793621315, 793627375, stringKey) + t.message)
        }
      }
    }
  }

  private fun processAcceptedIPC(connection: SshAgentIpc.Streams) {
    val stringKey = 79264419902193L.toInt()
    DataInputStream(connection.inputStream).use { input ->
      DataOutputStream(connection.outputStream).use { output ->
        try {
          while (true) {
            // Each request is a 4-byte big-endian length followed by that many bytes. The frame is
            // read whole, so parsing a message cannot consume bytes belonging to the next one.
            val messageLength = input.readInt()
            logger.trace { decodeString(798448739, -798451925, stringKey) + messageLength }
            input.readNBytes(messageLength).inputStream().let { DataInputStream(it) }.use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, output)
            }
          }
        }
        catch (eofException: EOFException) {
          // EOF while reading requests is treated as the client disconnecting. The method returns
          // and the outer loop accepts again.
          logger.info(decodeString(798448738, 798432977, stringKey))
        }
        catch (connectionClosedException: ClosedChannelException) {
          logger.info(decodeString(798448737, -798454393, stringKey))
          throw connectionClosedException // to break from upper loop
        }
        catch (th: Throwable) {
          // Other errors are logged and end only this connection.
          logger.error(decodeString(798448736, -798427933, stringKey), th)
        }
      }
    }
  }

  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val stringKey = 80944913649669L.toInt()
    // The first byte of the frame selects the request type, and the rest of the frame is parsed
    // per type.
    val messageCode = incomingMessageStream.readByte()
    // The reply body is built in memory first so that its length can be written ahead of it.
    val buffer = ByteArrayOutputStream()
    val message = DataOutputStream(buffer)
    when (messageCode) {
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        logger.trace { decodeString(1960001169, 1960003995, stringKey) }
        // A failing identity lookup is logged and answered with zero keys instead of an error.
        val keys = runCatching { sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo)) }
          .getOrElse {
            logger.warn(decodeString(1960001168, -1960005586, stringKey), it)
            emptyList()
          }
        logger.trace { decodeString(1960001183, -1960005468, stringKey) }
        message.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        // The reply layout is a type byte, then the key count, then for each key a length-prefixed
        // key blob and a length-prefixed comment.
        message.writeInt(keys.size)
        for ((publicKey, sshKeyComment) in keys) {
          message.writeInt(publicKey.size)
          message.write(publicKey)
          message.writeInt(sshKeyComment.size)
          message.write(sshKeyComment)
        }
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        logger.trace { decodeString(1960001182, 1959985450, stringKey) }
        // Fields are read in order: a length-prefixed key blob, length-prefixed data, then a
        // 32-bit flags word passed on as UInt.
        val keyBlobLength = incomingMessageStream.readInt()
        val keyBlob = incomingMessageStream.readNBytes(keyBlobLength)
        val dataLength = incomingMessageStream.readInt()
        val data = incomingMessageStream.readNBytes(dataLength)
        val flags = incomingMessageStream.readInt()
        val result = sshRemoteAgentProxy.sign(SignRequestArg(
          keyBlob, data, flags.toUInt(), agentIpc.requesterProcessInfo
        ))
        logger.trace { decodeString(1960001181, 1960015663, stringKey) }
        when (result) {
          is SuccessSignRequestResult -> {
            logger.trace { decodeString(1960001180, 1960001480, stringKey) }
            message.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            message.writeInt(result.signature.size)
            message.write(result.signature)
          }

          is FailureSignRequestResult -> {
            logger.trace { decodeString(1960001179, 1959990211, stringKey) }
            message.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        logger.trace { decodeString(1960001171, -1959997862, stringKey) }
        // Extensions are not served. The name is only logged, and the reply carries the failure
        // code.
        val extensionName = incomingMessageStream.readUTF()
        logger.trace { decodeString(1960001170, -1960014367, stringKey) + extensionName }
        message.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }

      else -> {
        // Unknown codes leave the body empty, so the frame written below has length 0.
        logger.trace { decodeString(1960001178, 1959998358, stringKey) + messageCode }
      }
    }

    val result = buffer.toByteArray()
    // The reply is framed like the request: a 4-byte big-endian length, then the body.
    dataOutputStream.writeInt(result.size)
    dataOutputStream.write(result)
  }

  suspend fun start() {
    // Fails fast while the thread is running. A call after it has finished reaches Thread.start,
    // which throws for a thread that has already run.
    require(!forwardingThread.isAlive) { decodeString(-831438149, -831440437, 40354681285671L.toInt()) }
    forwardingThread.start()
    // Suspends until the endpoint opens, and rethrows the failure if opening completed
    // agentStarted exceptionally.
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Uses Thread.join, so it returns silently on timeout and waits without limit when timeoutMs
    // is 0. Check isAlive afterwards.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive() = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    // Also called from lifetime termination. The forwarding thread's finally block closes the
    // endpoint again on exit.
    agentIpc.close()
  }
}
