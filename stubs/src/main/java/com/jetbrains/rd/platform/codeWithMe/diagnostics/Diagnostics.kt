// Stand-in for the host platform: sending files between backend and client for diagnostics, and its failures.
@file:JvmName("DiagnosticsKt")
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

class LogTransmissionException(message: String) : Exception(message)

/** Sends files to and receives files from the client of a session (a client-session service; the stand-in keeps sent files by request id). */
class FileTransmissionService(@Suppress("UNUSED_PARAMETER") session: ClientAppSession) {
  private val files = ConcurrentHashMap<UUID, File>()

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> {
    files[request.uuid] = file
    return CompletableFuture.completedFuture(Unit)
  }

  /** The file the other side sent under [request], or null. */
  suspend fun receiveFile(request: FileTransmissionRequest): File? = files.remove(request.uuid)
}

/** Deletes this temporary file or directory with everything under it. */
fun Path.deleteTempDirectory() {
  if (!Files.exists(this)) return
  Files.walk(this).sorted(Comparator.reverseOrder()).forEach { Files.deleteIfExists(it) }
}
