// Stand-in for the host platform: diagnostics file transmission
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

class FileTransmissionService(@Suppress("UNUSED_PARAMETER") session: ClientAppSession) {
  private val files = ConcurrentHashMap<UUID, File>()

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> {
    files[request.uuid] = file
    return CompletableFuture.completedFuture(Unit)
  }

  suspend fun receiveFile(request: FileTransmissionRequest): File? = files.remove(request.uuid)
}

fun Path.deleteTempDirectory() {
  if (!Files.exists(this)) return
  Files.walk(this).sorted(Comparator.reverseOrder()).forEach { Files.deleteIfExists(it) }
}
