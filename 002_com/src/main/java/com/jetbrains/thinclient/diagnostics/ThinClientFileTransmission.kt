package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.nio.file.Path
import java.util.concurrent.CompletableFuture

/** Sends files to the backend and receives files from it, in chunks over the protocol. */
interface ThinClientFileTransmission {
  fun sendFileAsync(file: Path, request: FileTransmissionRequest): CompletableFuture<Unit>

  /** Receives the file the request names into a local temp file. */
  fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<Path?>
}
